/*
 * Recording sample rate choices, listed from highest to lowest. value() returns the boxed hertz,
 * so HZ_22050 yields 22050.
 */
package com.brameza.picorecorder.media.recorder.common;

import valued.Valued;

public enum AudioSampleRate implements Valued {
    HZ_44100(44100),
    HZ_22050(22050),
    HZ_11025(11025),
    HZ_8000(8000),
    ;

    public final int hertz;

    AudioSampleRate(int hertz) {
        this.hertz = hertz;
    }

    @Override
    public final Object value() {
        return hertz;
    }
}
