package compat;

/**
 * A build switch the screens read; off.
 */
public abstract class BuildFlags {

    /**
     * false unless set. It is not final, so a change at run time shows in later reads.
     */
    public static boolean enabled;
}
