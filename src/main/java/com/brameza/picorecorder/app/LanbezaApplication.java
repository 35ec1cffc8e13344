/*
 * Builds the app's shared components when the process starts and then reacts to events posted on
 * its own bus. On Recording or Playing it holds one partial wake lock and starts a service. Below
 * Android O that is a plain service; on O and later it is a foreground service. On Stopped it
 * releases the lock and stops whichever service that SDK level started. On user control commands
 * it vibrates briefly. The fields read in handle are only set in onCreate, which subscribes to the
 * bus as its last step.
 */
package com.brameza.picorecorder.app;

import compat.NotificationHelper;

import helpers.AppHelper;

import power.WakeLockManager;

import eventbus.EventHandler;

import app.compat.IntentFactory;
import app.compat.SdkVersions;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.os.Vibrator;

import com.quadatia.andes.app.AndesApplication;
import com.brameza.picorecorder.event.LanbezaEvent;
import com.brameza.picorecorder.event.LanbezaEventBus;
import com.brameza.picorecorder.service.LanbezaForegroundService;
import com.brameza.picorecorder.service.LanbezaService;
import com.brameza.picorecorder.storage.LanbezaStorage;

import collections.ArrayUtils;

import constants.AppConstants;

import files.RecordStore;

import listeners.EventListenerRegistrar;

import arrays.ArrayConcat;

import lanbeza.controller.LanbezaController;

import settings.NotificationConfig;
import settings.NotificationSettings;
import settings.RecorderState;

public class LanbezaApplication extends AndesApplication implements EventHandler {

    /**
     * Its target is set in onCreate to the vibrator system service, which handle casts to Vibrator
     * for feedback pulses.
     */
    public AppHelper vibrationHelper;
    public AppHelper serviceHelper;
    public LanbezaStorage storage;
    public NotificationSettings notificationSettings;
    public NotificationConfig notificationConfig;
    public LanbezaEventBus eventBus;
    public LanbezaController controller;
    public RecorderState recorderState;
    public RecordStore recordStore;
    /**
     * Keeps the single wake lock between events, so Stopped can release the same lock that
     * Recording or Playing acquired.
     */
    public WakeLockManager wakeLockManager;

    public LanbezaApplication() {
        // The permission list comes from a static method because the super call must be the first
        // statement and cannot use instance state.
        super(permissions());
    }

    /**
     * Base permissions, extended by the ones for each SDK level reached
     *
     * @return combined permissions
     */
    private static String[] permissions() {

        // Each SDK level reached appends its list in order, so an Android U device gets base, then
        // P, then T, then U permissions.
        String[] permissions = AppConstants.basePermissions;

        if (SdkVersions.atLeastP) {
            permissions = ArrayConcat.concat(permissions, AppConstants.permissionsAtLeastP);
        }
        if (SdkVersions.atLeastT) {
            permissions = ArrayConcat.concat(permissions, AppConstants.permissionsAtLeastT);
        }
        if (SdkVersions.atLeastU) {
            permissions = ArrayConcat.concat(permissions, AppConstants.permissionsAtLeastU);
        }

        return permissions;
    }

    @Override
    public final void handle(Object o) {
        // Every event on this bus is assumed to be a LanbezaEvent; any other object throws
        // ClassCastException here.
        LanbezaEvent event = (LanbezaEvent) o;

        // Entering a recording or playing state keeps the CPU awake and makes sure the service is
        // running.
        if (ArrayUtils.contains(event.type, new LanbezaEvent.Type[]{
            LanbezaEvent.Type.Recording,
            LanbezaEvent.Type.Playing
        })) {

            WakeLockManager lockManager = wakeLockManager;
            // One lock is kept: a repeated Recording or Playing (after a resume) reuses the stored
            // one; because it is not reference counted, a single release on Stopped frees it.
            PowerManager.WakeLock lock = lockManager.wakeLock != null ? lockManager.wakeLock : ((PowerManager) lockManager.context.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "andes:andes");
            lock.setReferenceCounted(false);
            lockManager.wakeLock = lock;
            if (!lock.isHeld()) {
                // No timeout (a Long.MAX_VALUE timeout overflows and releases at once), so the lock
                // lasts until Stopped releases it.
                lock.acquire();
            }
            Intent serviceIntent = IntentFactory.newIntent(this, LanbezaService.class);
            Intent foregroundIntent = IntentFactory.newIntent(this, LanbezaForegroundService.class);

            // O and later get the foreground service, which posts a notification; older levels
            // start the plain service with no notification.
            if (SdkVersions.atLeastO) {
                NotificationHelper.startForegroundService(this, foregroundIntent);
            }
            else {
                startService(serviceIntent);
            }
        }

        // Stopped undoes both steps of the Recording/Playing branch: it releases the lock and
        // stops the service.
        if (ArrayUtils.contains(event.type, new LanbezaEvent.Type[]{
            LanbezaEvent.Type.Stopped
        })) {

            WakeLockManager lockManager = wakeLockManager;
            PowerManager.WakeLock lock = lockManager.wakeLock;
            if (lock != null && lock.isHeld()) {
                lock.release();
            }
            // Clearing the reference makes the next Recording or Playing create a fresh lock
            // instead of reusing a released one.
            lockManager.wakeLock = null;
            Intent serviceIntent = IntentFactory.newIntent(this, LanbezaService.class);
            Intent foregroundIntent = IntentFactory.newIntent(this, LanbezaForegroundService.class);

            // The branch on SDK level mirrors the start branch, so each level stops the same
            // service class it started.
            if (SdkVersions.atLeastO) {
                stopService(foregroundIntent);
            }
            else {
                stopService(serviceIntent);
            }
        }

        // Only the command events vibrate; the result states that follow them, such as
        // RecordPaused or PlaySkipped, give no pulse.
        if (ArrayUtils.contains(event.type, new LanbezaEvent.Type[]{
            LanbezaEvent.Type.RecordStart,
            LanbezaEvent.Type.RecordPause,
            LanbezaEvent.Type.RecordResume,
            LanbezaEvent.Type.RecordStop,
            LanbezaEvent.Type.RecordCancel,
            LanbezaEvent.Type.PlayStart,
            LanbezaEvent.Type.PlayPause,
            LanbezaEvent.Type.PlayResume,
            LanbezaEvent.Type.PlayStop,
            LanbezaEvent.Type.PlaySkip
        })) {
            ((Vibrator) vibrationHelper.target).vibrate(100L);
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        AppHelper vibration = new AppHelper(7, false);
        vibration.target = getSystemService(VIBRATOR_SERVICE);
        vibrationHelper = vibration;
        wakeLockManager = new WakeLockManager(this);
        notificationSettings = new NotificationSettings(this);
        notificationConfig = new NotificationConfig(this);
        recorderState = new RecorderState(this);
        eventBus = new LanbezaEventBus();

        new EventListenerRegistrar(this);

        serviceHelper = new AppHelper(this, 17);

        storage = new LanbezaStorage(
            getFilesDir()
        );

        recordStore = new RecordStore(this);
        controller = new LanbezaController(this);

        // Subscribing last ensures that every field handle reads is already set before any event
        // can be delivered.
        eventBus.subscribe(executor, this);
    }
}
