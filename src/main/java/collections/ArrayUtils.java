package collections;

/**
 * Membership test over a small array, by equals.
 */
public abstract class ArrayUtils {

    public static boolean contains(Object value, Object[] values) {
        for (Object candidate : values) {
            // null matches null. equals is called on the candidate, so value may be null. A null
            // array throws.
            if (candidate == null ? value == null : candidate.equals(value)) return true;
        }
        return false;
    }
}
