/*
 * A two-argument function that maps two untyped values to one result.
 */
package app.functional;

public interface PairFunction {
    Object transform(Object first, Object second);
}
