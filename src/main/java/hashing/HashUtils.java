/*
 * One step of a hash chain, computed in int arithmetic that wraps silently on overflow. Because of
 * the multiply, fields in a different order give a different result.
 */
package hashing;

/**
 * Steps of a data class's hashCode: the running hash plus the next field's hash, times the
 * multiplier.
 */
public final class HashUtils {
    private HashUtils() {
    }

    public static int hashDouble(double value, int hash, int multiplier) {
        return (hash + Double.hashCode(value)) * multiplier;
    }
}
