package arrays;

/**
 * A new array holding first, then second; neither input is changed.
 */
public abstract class ArrayConcat {

    /**
     * A null array throws. The elements are copied by reference; {"a"} and {"b", "c"} give {"a",
     * "b", "c"}.
     */
    public static String[] concat(String[] first, String[] second) {
        String[] result = new String[first.length + second.length];
        System.arraycopy(first, 0, result, 0, first.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
