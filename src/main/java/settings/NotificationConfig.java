package settings;

import android.content.Context;

/**
 * Numbers of the service's notification.
 */
public final class NotificationConfig {

    /** One task runs at a time: a recording or a playback. */
    public final int number;

    public NotificationConfig(Context context) {
        // The context is not read; every instance holds 1.
        this.number = 1;
    }
}
