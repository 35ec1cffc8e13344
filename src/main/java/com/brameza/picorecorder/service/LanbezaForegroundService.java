/*
 * Foreground service that keeps recording or playback alive behind a persistent, silent
 * notification. On each start command it creates a minimum-importance channel without sound on O
 * and later. It then builds an ongoing notification that reopens MainActivity when tapped and
 * promotes itself to foreground with id 1. The title, text, channel and badge number come from the
 * application's settings objects, which onCreate reaches by storing the application instance.
 * onStartCommand therefore relies on onCreate having run first.
 */
package com.brameza.picorecorder.service;

import app.compat.IntentFactory;
import app.compat.SdkVersions;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.brameza.picorecorder.R;
import com.brameza.picorecorder.activity.MainActivity;
import com.brameza.picorecorder.app.LanbezaApplication;

import java.util.Objects;

import base.BaseService;

import notification.AudioAttributesApi;
import notification.ChannelApi;
import notification.ChannelRegistrar;
import notification.NotificationBuilder;
import notification.NotificationManagerHelper;
import notification.ServiceApi29;
import notification.ServiceApi34;

import settings.NotificationSettings;

public class LanbezaForegroundService extends BaseService {

    /**
     * Set in onCreate from the application context. Every settings read in onStartCommand goes
     * through it.
     */
    public LanbezaApplication app;

    @Override
    public final void onCreate() {
        this.app = (LanbezaApplication) getApplicationContext();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        NotificationManagerHelper notificationManager = new NotificationManagerHelper(this);
        NotificationSettings settings = app.notificationSettings;
        String channelId = settings.channelId;
        // Tapping the notification opens MainActivity with CLEAR_TOP, so an instance already in
        // the task is brought forward and the activities above it are closed.
        PendingIntent contentIntent = PendingIntent.getActivity(
            this,
            0,
            IntentFactory.newIntent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
            IntentFactory.pendingIntentFlags
        );
        // Set on the notification below as its number.
        int number = app.notificationConfig.number;
        String contentTitle = app.notificationSettings.contentTitle;

        if (SdkVersions.atLeastO) {

            Uri sound = Settings.System.DEFAULT_NOTIFICATION_URI;
            boolean supportAudioAttributes;
            NotificationChannel channel;

            // On O and later the channel id must be present. A null id throws NullPointerException
            // before any channel is created.
            Objects.requireNonNull(channelId);
            AudioAttributes audioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
            // Inside this branch the flag is always true, so sound and audioAttributes are both
            // cleared and the channel is registered without sound.
            supportAudioAttributes = SdkVersions.atLeastO;
            channel = null;

            if (supportAudioAttributes) {
                sound = null;
                audioAttributes = null;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // Creation requires O+
            }
            else {
                // Minimum importance: the channel neither makes a sound nor pops up.
                channel = ChannelApi.createNotificationChannel(channelId, settings.channelName,
                        NotificationManager.IMPORTANCE_MIN);
                ChannelApi.setDescription(channel, null);
                ChannelApi.setGroup(channel, null);
                // The badge stays enabled while lights and vibration are switched off and given
                // empty settings.
                ChannelApi.setShowBadge(channel, true);
                ChannelApi.setSound(channel, sound, audioAttributes);
                ChannelApi.enableLights(channel, false);
                ChannelApi.setLightColor(channel, 0);
                ChannelApi.setVibrationPattern(channel, null);
                ChannelApi.enableVibration(channel, false);
            }
            // Registration is limited to O and later, where the branch above has built a non-null
            // channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ChannelRegistrar.createChannel(notificationManager.manager, channel);
            }
        }

        NotificationBuilder notificationBuilder = new NotificationBuilder(this, channelId);
        // Minimum priority gives devices below O, which have no channels, the same low prominence
        // that the channel gives on O and later.
        notificationBuilder.priority = Notification.PRIORITY_MIN;
        // Ongoing, and not cancelled when tapped.
        notificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, false);
        notificationBuilder.contentIntent = contentIntent;
        notificationBuilder.notification.icon = R.drawable.logo;
        // Public visibility shows the full title and text on the lock screen.
        notificationBuilder.visibility = Notification.VISIBILITY_PUBLIC;
        // The sound is cleared and silent is set, so the notification stays quiet even though
        // audio attributes are set below.
        notificationBuilder.notification.sound = null;
        notificationBuilder.notification.audioStreamType = Notification.STREAM_DEFAULT;
        notificationBuilder.notification.audioAttributes = AudioAttributesApi.build(
            AudioAttributesApi.setUsage(
                AudioAttributesApi.setContentType(AudioAttributesApi.newBuilder(), AudioAttributes.CONTENT_TYPE_SONIFICATION),
                AudioAttributes.USAGE_NOTIFICATION));
        // Local-only keeps the notification from being bridged to other devices.
        notificationBuilder.localOnly = true;
        notificationBuilder.silent = true;
        notificationBuilder.number = number;
        notificationBuilder.contentTitle = NotificationBuilder.limitLength(contentTitle);
        notificationBuilder.contentText = NotificationBuilder.limitLength(app.notificationSettings.contentText);

        Notification notification = notificationBuilder.build();
        // The microphone type applies from R onward and 0 means no type before that. Only the Q
        // and U helper calls below pass it on.
        int foregroundType = SdkVersions.atLeastR
            ? ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            : 0;

        // The start call is chosen by SDK level: the helpers for U and Q pass the type along, and
        // older levels use the two-argument call. The id 1 matters because startForeground rejects
        // 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ServiceApi34.startForeground(this, 1, notification, foregroundType);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ServiceApi29.startForeground(this, 1, notification, foregroundType);
        }
        else {
            startForeground(1, notification);
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
