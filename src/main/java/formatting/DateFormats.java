package formatting;

import java.text.DateFormat;

/**
 * The list's date formats, in the default locale; used on the main thread only.
 */
public abstract class DateFormats {

    /**
     * DateFormat is not thread-safe, so this shared instance is used on the main thread only.
     */
    public static final DateFormat timestampFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
}
