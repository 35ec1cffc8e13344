package text;

import java.util.Collection;

/**
 * Joins the items of a collection with a separator; a null collection gives "null".
 */
public abstract class CollectionFormat {

    public static String join(Collection<?> items, String separator) {
        if (items == null) return "null";
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            // The separator goes only between items. An empty collection gives the empty text, and
            // [a, b] with ", " gives "a, b".
            if (text.length() > 0) text.append(separator);
            text.append(item);
        }
        return text.toString();
    }
}
