/*
 * One step of a hash chain, for example hashInt(5, 0, 31) gives (0 + 5) × 31 = 155.
 */
package android.support.v4.media;

/**
 * Steps of a data class's hashCode: the running hash plus the next int field, times the
 * multiplier.
 */
public final class CommonHelpers {
    private CommonHelpers() {
    }

    public static int hashInt(int value, int hash, int multiplier) {
        return (hash + value) * multiplier;
    }
}
