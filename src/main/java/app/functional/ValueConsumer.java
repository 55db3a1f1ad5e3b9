/*
 * A single-argument callback that receives one untyped value.
 */
package app.functional;

public interface ValueConsumer {
    void accept(Object value);
}
