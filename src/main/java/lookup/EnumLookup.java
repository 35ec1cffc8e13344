package lookup;

import valued.Valued;

/**
 * Finds the constant of an enum of Valued by its value.
 */
public abstract class EnumLookup {

    /**
     * Returns null when no constant has the value, e.g. a code that was never stored.
     */
    public static <E> E byValue(Class<E> type, Object value) {
        // The type must be an enum whose constants implement Valued; the first constant with an
        // equal value wins.
        for (E constant : type.getEnumConstants()) {
            if (((Valued) constant).value().equals(value)) return constant;
        }
        return null;
    }
}
