package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import app.compat.SdkVersions;

/**
 * Collects a notification's parts and builds it with the platform builder; the channel id is
 * used from O on.
 */
public final class NotificationBuilder {

    /** Longer texts are cut to this many characters. */
    public static final int MAX_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** Holds when, icon, flags, sound and audio attributes. */
    public final Notification notification = new Notification();

    public PendingIntent contentIntent;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public int priority;
    public int visibility;
    public int number;
    public boolean localOnly;
    /** No sound or vibration for this notification, whatever its channel says. */
    public boolean silent;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence limitLength(CharSequence text) {
        // Null and short texts pass through; e.g. a 6000-character text becomes its first 5120.
        return text != null && text.length() > MAX_LENGTH ? text.subSequence(0, MAX_LENGTH) : text;
    }

    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        }
        else {
            // Clears only the mask's bits; all other flags stay as they were.
            notification.flags &= ~mask;
        }
    }

    public Notification build() {
        // Before O the channel id is dropped, as the constructor that takes it does not exist
        // there.
        Notification.Builder builder = SdkVersions.atLeastO
            ? new Notification.Builder(context, channelId)
            : new Notification.Builder(context);
        // Only the ongoing and auto-cancel bits of flags reach the built notification; other bits
        // set with setFlag do not.
        builder.setWhen(notification.when)
            .setSmallIcon(notification.icon)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setContentIntent(contentIntent)
            .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
            .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
            .setPriority(priority)
            .setVisibility(visibility)
            .setNumber(number)
            .setLocalOnly(localOnly)
            .setSound(notification.sound, notification.audioAttributes);
        if (silent) {
            // Clears any default sound or vibration; from O on the channel's own sound would still
            // play, hence the group below.
            builder.setDefaults(0).setVibrate(null).setSound(null, notification.audioAttributes);
            if (SdkVersions.atLeastO) {
                // Channel sound is skipped for a group's children when only its summary alerts.
                builder.setGroup("silent").setGroupAlertBehavior(Notification.GROUP_ALERT_SUMMARY);
            }
        }
        return builder.build();
    }
}
