/*
 * A test that accepts or rejects one untyped value.
 */
package app.functional;

public interface ValuePredicate {
    boolean test(Object value);
}
