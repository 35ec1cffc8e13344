package j2;

import java.util.concurrent.TimeUnit;

/**
 * Time spans between two epoch-millisecond marks.
 */
public abstract class a_2 {

    /**
     * Whole units from then to now, the rest dropped; e.g. 47 hours are 1 day.
     */
    public static long a(long now, long then, TimeUnit unit) {
        // A then later than now gives a negative count, rounded toward zero; e.g. -47 hours is -1
        // day.
        return unit.convert(now - then, TimeUnit.MILLISECONDS);
    }
}
