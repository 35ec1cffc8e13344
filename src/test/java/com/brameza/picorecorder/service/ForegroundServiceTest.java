/*
 * Posts recording commands on the app's event bus and follows what they cause. Starting a
 * recording is expected to take a wake lock, start the foreground service and vibrate once.
 * Stopping is expected to stop the service, release the lock and clear the field. Because
 * Robolectric only records service starts, the test builds the service from the recorded intent to
 * run its start command. It then checks the foreground notification and its channel. A second case
 * checks that a pause and resume do not leave the first lock held after stop.
 */
package com.brameza.picorecorder.service;

import static com.brameza.picorecorder.app.ApplicationStartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Vibrator;

import com.brameza.picorecorder.activity.MainActivity;
import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.event.LanbezaEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {

    LanbezaApplication app;
    ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = (LanbezaApplication) RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        // Recording needs the microphone permission, so each test grants it first.
        shadowApp.grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private void post(LanbezaEvent.Type type) {
        app.eventBus.post(new LanbezaEvent(type));
    }

    private PowerManager.WakeLock lock() {
        // Reads the manager's field directly; the tests expect it to be null when no recording
        // holds a lock.
        return app.wakeLockManager.wakeLock;
    }

    @Test
    public void recordingHoldsLockAndRunsServiceStoppingEndsBoth() throws Exception {
        post(LanbezaEvent.Type.RecordStart);
        // The lock and the service start happen asynchronously, so each gets its own wait.
        await(() -> lock() != null && lock().isHeld());
        await(() -> shadowApp.peekNextStartedService() != null);
        Intent started = shadowApp.getNextStartedService();
        assertEquals(LanbezaForegroundService.class.getName(), started.getComponent().getClassName());
        // A 100 ms vibration is expected on record start.
        assertEquals(100L, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // what the system does with a started foreground service
        ServiceController<LanbezaForegroundService> service =
            Robolectric.buildService(LanbezaForegroundService.class, started).create().startCommand(0, 1);
        ShadowService shadowService = shadowOf(service.get());
        Notification notification = shadowService.getLastForegroundNotification();
        // The service is expected to go to the foreground with notification id 1.
        assertEquals(1, shadowService.getLastForegroundNotificationId());
        assertEquals(app.notificationSettings.channelId, notification.getChannelId());
        assertEquals(app.notificationSettings.contentTitle, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.notificationSettings.contentText, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(),
            shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is expected at minimum importance with no sound, so recording makes no
        // noise.
        assertEquals(NotificationManager.IMPORTANCE_MIN, manager.getNotificationChannel(app.notificationSettings.channelId).getImportance());
        assertEquals(null, manager.getNotificationChannel(app.notificationSettings.channelId).getSound());

        // Kept, because the manager's field is expected to be cleared once the recording stops.
        PowerManager.WakeLock held = lock();
        post(LanbezaEvent.Type.RecordStop);
        AtomicReference<Intent> stopped = new AtomicReference<>();
        // getNextStoppedService removes the entry it returns, so updateAndGet keeps the first
        // non-null answer across polls instead of losing it.
        await(() -> stopped.updateAndGet(i -> i != null ? i : shadowApp.getNextStoppedService()) != null);
        assertEquals(LanbezaForegroundService.class.getName(), stopped.get().getComponent().getClassName());
        assertFalse(held.isHeld());
        assertEquals(null, lock());
    }

    @Test
    public void resumedRecordingKeepsOneLockThatStopReleases() throws Exception {
        List<LanbezaEvent.Type> replies = new CopyOnWriteArrayList<>();
        // Runnable::run records each delivered event on the thread that delivers it, keeping the
        // replies in delivery order.
        app.eventBus.subscribe(Runnable::run, event -> replies.add(((LanbezaEvent) event).type));
        post(LanbezaEvent.Type.RecordStart);
        await(() -> lock() != null && lock().isHeld());
        PowerManager.WakeLock first = lock();
        post(LanbezaEvent.Type.RecordPause);
        post(LanbezaEvent.Type.RecordResume);
        // Passes only once a Recording reply comes after RecordPaused. The contains check is
        // needed because indexOf gives -1 when no pause was seen, which any Recording index would
        // beat.
        await(() -> replies.lastIndexOf(LanbezaEvent.Type.Recording) > replies.indexOf(LanbezaEvent.Type.RecordPaused)
            && replies.contains(LanbezaEvent.Type.RecordPaused));
        post(LanbezaEvent.Type.RecordStop);
        await(() -> replies.contains(LanbezaEvent.Type.Stopped) && lock() == null);
        // Only the lock taken at start is checked here, so any lock taken on resume is covered by
        // the field being null.
        assertFalse(first.isHeld());
    }
}
