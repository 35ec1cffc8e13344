package timing;

/**
 * Read by record start before it names the file from the clock; nothing is stored in it.
 */
public final class TimeSource
{
    /**
     * Static and shared by every reader; it stays 0 unless something assigns it.
     */
    public static int value;
}
