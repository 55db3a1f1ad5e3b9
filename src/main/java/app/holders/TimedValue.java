/*
 * Immutable triple of a value, a time and its TimeUnit; two instances are equal only when all
 * three match, with a null value allowed and the unit required non-null.
 */
package app.holders;

import java.util.concurrent.TimeUnit;

import io.reactivex.internal.functions.ObjectHelper;

public final class TimedValue {

    public final Object value;
    public final long time;
    public final TimeUnit unit;

    public TimedValue(Object value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // A null unit throws a NullPointerException here, so hashCode can call unit.hashCode
        // without a check.
        ObjectHelper.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof TimedValue t) {
            return ObjectHelper.equals(value, t.value)
                    && time == t.time
                    && ObjectHelper.equals(unit, t.unit);
        } else {
            return false;
        }
    }
    @Override
    public final int hashCode() {
        var hash = value != null ? value.hashCode() : 0;
        var d = time;
        // Example: a null value and time 5 give 5 ^ 0 = 5, then 31 * 5 plus the unit's hash.
        hash = 31 * hash + (int)(d ^ d >>> 31);
        return 31 * hash + unit.hashCode();
    }
    @Override
    public final String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
