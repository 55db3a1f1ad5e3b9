/*
 * A callback that takes two untyped values and returns nothing.
 */
package app.functional;

public interface PairConsumer {
    void consume(Object first, Object second);
}
