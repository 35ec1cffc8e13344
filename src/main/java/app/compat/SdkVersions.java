/*
 * Records, once at class initialization, whether the device's API level reaches each named Android
 * release, so callers test a boolean instead of reading Build.VERSION.SDK_INT; isAtLeast does the
 * comparison for any level.
 */
package app.compat;

import android.os.Build;

public abstract class SdkVersions {

    public static final boolean atLeastM = isAtLeast(Build.VERSION_CODES.M);
    public static final boolean atLeastN = isAtLeast(Build.VERSION_CODES.N);
    public static final boolean atLeastO = isAtLeast(Build.VERSION_CODES.O);
    public static final boolean atLeastP = isAtLeast(Build.VERSION_CODES.P);
    public static final boolean atLeastR = isAtLeast(Build.VERSION_CODES.R);
    public static final boolean atLeastT = isAtLeast(Build.VERSION_CODES.TIRAMISU);
    public static final boolean atLeastU = isAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE);


    /**
     * The check is inclusive: on API 23, isAtLeast(23) is true and isAtLeast(24) is false.
     */
    public static boolean isAtLeast(final int api) {
        return Build.VERSION.SDK_INT >= api;
    }
}
