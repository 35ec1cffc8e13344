/*
 * Contract for objects that return a copy of themselves from copy().
 */
package app.lambda;

public interface Copyable {

    Copyable copy();
}
