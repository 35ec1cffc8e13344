/*
 * Holds one shared logger, created when the class is first initialized.
 */
package app.compat;

import com.quadatia.andes.log.AndesLogger;

public abstract class LogHolder {

    public static final AndesLogger logger = new AndesLogger(LogHolder.class);
}
