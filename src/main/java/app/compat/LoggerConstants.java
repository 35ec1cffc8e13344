/*
 * Holds a package-visible logger and a compile-time constant zero that callers inline.
 */
package app.compat;

import com.quadatia.andes.log.AndesLogger;

public abstract class LoggerConstants {

    static final AndesLogger logger = new AndesLogger(LoggerConstants.class);

    public static final int zero = 0;
}
