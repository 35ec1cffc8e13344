package s1;

/**
 * Options the atom engine and logger share.
 */
public final class AtomOptions {

    /**
     * Fixed when built; the engine and logger cannot see it change.
     */
    public final boolean debug;

    public AtomOptions(final boolean debug) {
        this.debug = debug;
    }
}
