/*
 * Calls the three-argument startForeground, which exists only from API 29, so callers must check
 * the SDK level before reaching this class.
 */
package notification;

import android.app.Notification;
import android.app.Service;

/**
 * startForeground with a service type (API 29).
 */
public abstract class ServiceApi29 {

    public static void startForeground(Service service, int id, Notification notification, int foregroundServiceType) {
        service.startForeground(id, notification, foregroundServiceType);
    }
}
