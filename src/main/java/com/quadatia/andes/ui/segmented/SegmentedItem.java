/*
 * Pairs a segment label with its value; the one-argument form labels it with
 * String.valueOf(value).
 */
package com.quadatia.andes.ui.segmented;

public class SegmentedItem<E> {

    public final String name;
    public final E value;

    public SegmentedItem(E value) {
        this(String.valueOf(value), value);
    }

    public SegmentedItem(String name, E value) {
        this.name = name;
        this.value = value;
    }
}
