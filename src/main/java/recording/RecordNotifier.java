package recording;

import com.quadatia.andes.log.AndesLogger;

/**
 * Notes each recorder step in the log.
 */
public final class RecordNotifier
{
    private static final AndesLogger logger = new AndesLogger(RecordNotifier.class);

    /**
     * Writes at debug level only; nothing reaches the screen.
     */
    public final void show(String message)
    {
        logger.debug(message);
    }
}
