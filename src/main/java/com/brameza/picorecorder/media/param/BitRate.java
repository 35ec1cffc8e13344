/*
 * Encoder bit rate choices in kbps. For each constant, value() returns the boxed kbps number;
 * BR_128, for example, yields Integer 128.
 */
package com.brameza.picorecorder.media.param;

import valued.Valued;

public enum BitRate implements Valued {
    BR_32(32),
    BR_64(64),
    BR_96(96),
    BR_128(128),
    BR_160(160),
    BR_192(192),
    BR_224(224),
    BR_256(256),
    BR_288(288),
    BR_320(320),
    ;

    public final int kbps;

    BitRate(int kbps) {
        this.kbps = kbps;
    }

    @Override
    public final Object value() {
        return kbps;
    }
}
