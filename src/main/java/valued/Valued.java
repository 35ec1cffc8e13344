package valued;

/**
 * A constant that stands for a stored value, such as a store id or a number of hertz.
 */
public interface Valued {
    /**
     * Returned as Object, so each caller casts to the type it stores.
     */
    Object value();
}
