package s1;

/**
 * Options the atom engine and logger share.
 */
public final class a_2 {

    public final boolean a; // debug

    public a_2(final boolean debug) {
        this.a = debug;
    }
}
