/*
 * Fetches the NotificationManager system service once, at construction, and keeps it in a final
 * field for reuse.
 */
package notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The platform's notification manager, looked up once.
 */
public final class NotificationManagerHelper {

    public final NotificationManager manager;

    public NotificationManagerHelper(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
