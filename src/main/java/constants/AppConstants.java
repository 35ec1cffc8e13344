package constants;

import android.Manifest;

/**
 * Permissions the recorder checks at run time, grouped by the SDK level that brings them in.
 */
public abstract class AppConstants {

    /**
     * Needed at every SDK level; the groups below add to it.
     */
    public static final String[] basePermissions = {
        Manifest.permission.RECORD_AUDIO
    };

    /** API 28: running a foreground service. */
    public static final String[] permissionsAtLeastP = {
        Manifest.permission.FOREGROUND_SERVICE
    };

    /** API 33: posting the service's notification. */
    public static final String[] permissionsAtLeastT = {
        Manifest.permission.POST_NOTIFICATIONS
    };

    /** API 34: a foreground service of the microphone type. */
    public static final String[] permissionsAtLeastU = {
        Manifest.permission.FOREGROUND_SERVICE_MICROPHONE
    };
}
