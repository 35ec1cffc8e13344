package com.quadatia.epic.function;

/**
 * A single-argument callback that takes an untyped value.
 */
public interface EpicConsumer {
    void accept(Object value);
}
