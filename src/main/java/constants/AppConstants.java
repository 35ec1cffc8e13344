package constants;

import android.Manifest;

/**
 * Permissions the recorder checks at run time, grouped by the SDK level that brings them in.
 */
public abstract class AppConstants {

    public static final String[] baseValues = {
        Manifest.permission.RECORD_AUDIO
    };

    /** API 28: running a foreground service. */
    public static final String[] valuesAtLeastP = {
        Manifest.permission.FOREGROUND_SERVICE
    };

    /** API 33: posting the service's notification. */
    public static final String[] valuesAtLeastT = {
        Manifest.permission.POST_NOTIFICATIONS
    };

    /** API 34: a foreground service of the microphone type. */
    public static final String[] valuesAtLeastU = {
        Manifest.permission.FOREGROUND_SERVICE_MICROPHONE
    };
}
