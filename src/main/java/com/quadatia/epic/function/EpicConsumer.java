package com.quadatia.epic.function;

/**
 * A single-argument callback.
 */
public interface EpicConsumer<T> {
    void accept(T value);
}
