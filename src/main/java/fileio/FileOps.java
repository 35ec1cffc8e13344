package fileio;

/**
 * Read by record cancel before it deletes the file; nothing is stored in it.
 */
public final class FileOps
{
    /**
     * Static and shared by every caller; starts at 0.
     */
    public static int value;
}
