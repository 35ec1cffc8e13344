/*
 * Static helpers for two notification channels and for receiver registration. Each channel has a
 * create helper and a lookup helper that must use the same id string, or the lookup finds nothing.
 * The registration helpers pass RECEIVER_NOT_EXPORTED unless the caller supplies its own flags,
 * and the last helper starts a foreground service.
 */
package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class NotificationHelper {
    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this id has been created yet.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String appName) {
        // The caller's app name becomes the user-visible channel name, and the importance is fixed
        // at IMPORTANCE_HIGH.
        return new NotificationChannel("com.google.android.gms.availability", appName, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createOfflineChannel(int importance) {
        // The importance comes from the caller, while the id must match the one getOfflineChannel
        // looks up.
        return new NotificationChannel(
                "offline_notification_channel",
                "AdMob Offline Notifications",
                importance
        );
    }

    public static NotificationChannel getOfflineChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static void hideBadge(NotificationChannel notificationChannel) {
        notificationChannel.setShowBadge(false);
    }

    public static Intent registerStickyReceiver(Context context, IntentFilter intentFilter) {
        // With a null receiver nothing stays registered; the call returns the current sticky
        // broadcast that matches the filter, or null if there is none.
        return context.registerReceiver(null, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        context.registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerReceiverWithFlags(
            Context context,
            BroadcastReceiver broadcastReceiver,
            IntentFilter intentFilter,
            int flags
    ) {
        // The caller's flags decide export status, so it must pass RECEIVER_EXPORTED or
        // RECEIVER_NOT_EXPORTED itself where the platform requires one.
        context.registerReceiver(broadcastReceiver, intentFilter, flags);
    }

    public static void noOp() {}

    public static void startForegroundService(Context context, Intent intent) {
        // A service started this way must call startForeground soon after it starts, or the
        // platform stops it with an error.
        context.startForegroundService(intent);
    }
}
