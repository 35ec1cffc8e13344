/*
 * Registers a configured channel; a repeat call with the same id keeps that channel's existing
 * sound and vibration.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * Creates or updates a channel (API 26).
 */
public abstract class ChannelRegistrar {

    public static void createChannel(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }
}
