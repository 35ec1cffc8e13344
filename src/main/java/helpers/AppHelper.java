package helpers;

/**
 * Holds one object the application hands around, e.g. the vibrator. The numbers and the flag
 * the callers pass are not read.
 */
public final class AppHelper {

    public Object target;

    /**
     * Leaves target null.
     */
    public AppHelper(int kind, boolean flag) { }

    /**
     * The kind is dropped; only the target is kept.
     */
    public AppHelper(Object target, int kind) {
        this.target = target;
    }
}
