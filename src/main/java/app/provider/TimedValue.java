/*
 * Immutable triple of a value, a time and its TimeUnit, compared by all three parts. The unit is
 * rejected when null, while the value may be null.
 */
package app.provider;

import io.reactivex.internal.functions.ObjectHelper;

import java.util.concurrent.TimeUnit;

public final class TimedValue {
     public final Object value;
     public final long time;
     public final TimeUnit unit;

    public TimedValue(Object v, long time, TimeUnit unit) {
        this.value = v;
        this.time = time;
        ObjectHelper.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof TimedValue) {
            TimedValue other = (TimedValue) o;
            return  ObjectHelper.equals(value, other.value) && time == other.time && ObjectHelper.equals(unit, other.unit);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Object v = value;
        int h = (v != null ? v.hashCode() : 0);
        // (time >>> 31) ^ time folds the long into an int. With a null value and time 5, h is 0, b
        // is 0*31 + 5 = 5, and the result is 5*31 plus the unit's hash.
        int b = ((h * 31) + (int)((time >>> 31) ^ time));
        return b * 31 + unit.hashCode();
    }

    @Override
    public final String toString() {
        return "Timed[" + "time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
