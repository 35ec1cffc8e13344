/*
 * Supplies an Object with no argument; callers cast it to the type they need.
 */
package com.quadatia.epic.function;

public interface EpicSupplier {
    Object get();
}
