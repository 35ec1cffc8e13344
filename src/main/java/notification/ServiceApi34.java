package notification;

import android.app.Notification;
import android.app.Service;

/**
 * startForeground with a service type (API 34, where the type must match the manifest's).
 */
public abstract class ServiceApi34 {

    public static void startForeground(Service service, int id, Notification notification, int foregroundServiceType) {
        // From API 34 each type also needs its matching foreground-service permission.
        service.startForeground(id, notification, foregroundServiceType);
    }
}
