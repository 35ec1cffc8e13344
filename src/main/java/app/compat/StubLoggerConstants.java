/*
 * Mirrors LoggerConstants, but keeps its logger private to this class.
 */
package app.compat;

import com.quadatia.andes.log.AndesLogger;

public abstract class StubLoggerConstants {

    private static final AndesLogger logger = new AndesLogger(StubLoggerConstants.class);

    public static final int zero = 0;
}
