package app.compat;

import android.os.Build;

/**
 * API-level flags are computed once at class load from the running device's SDK_INT.
 */
public abstract class SdkVersions {

    public static final int current = Build.VERSION.SDK_INT;

    public static final boolean atLeastM = isAtLeast(23);
    public static final boolean atLeastN = isAtLeast(24);
    public static final boolean atLeastO = isAtLeast(26);
    public static final boolean atLeastP = isAtLeast(28);
    public static final boolean atLeastR = isAtLeast(30);
    public static final boolean atLeastT = isAtLeast(33);
    public static final boolean atLeastU = isAtLeast(34);


    /**
     * True when the device API level equals or exceeds api, e.g. 33 on a 34 device.
     */
    public static boolean isAtLeast(final int api) {
        return Build.VERSION.SDK_INT >= api;
    }
}
