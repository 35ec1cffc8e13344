/*
 * Holds a fixed DEFAULT Settings built from three nulls, plus a mutable current.
 */
package app.lambda;

public abstract class Defaults {

    public static final Settings DEFAULT = new Settings(null, null, null);

    public static Settings current;
}
