package com.brameza.picorecorder.media.param;

import valued.Valued;

/**
 * LAME encoder quality levels; value() gives the level, such as 5 for Q5.
 */
public enum Quality implements Valued {
    Q5(5),
    Q6(6),
    Q7(7),
    ;

    public final int value;

    Quality(int value) {
        this.value = value;
    }

    @Override
    public final Object value() {
        return value;
    }
}
