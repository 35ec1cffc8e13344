package text;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Text helpers shared by the framework: formatting, safe conversion and stack traces.
 */
public abstract class Texts {

    /** Every text written to or read from disk uses this charset. */
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    /**
     * Formats with the root locale, so numbers never change with the device language; with no
     * arguments the format comes back as it is.
     */
    public static String format(String format, Object... args) {
        // With no arguments the format is returned unparsed, so a lone % in it does not throw.
        return args == null || args.length == 0 ? format : String.format(Locale.ROOT, format, args);
    }

    /** Null becomes the empty text. */
    public static String toText(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The whole trace as printStackTrace writes it, causes included.
     */
    public static String stackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
