/*
 * Hosts the main screen: onCreate builds the layout and the file list, recording, playback and
 * status handlers, and handle then shows one of the two control panels according to events from
 * the application's bus. The activity is subscribed only between onResume and onPause. Each resume
 * also reloads the file list on a background executor and posts the controller's current state, so
 * the bus delivers it back to handle and the visible panel matches that state.
 */
package com.brameza.picorecorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import app.base.AdsActivity;
import app.compat.IntentFactory;
import app.ui.FileListHandler;
import app.ui.PlaybackControlsHandler;
import app.ui.RecordingControlsHandler;
import app.ui.StatusTextHandler;
import eventbus.EventHandler;
import eventbus.Subscription;
import i18n.LocaleUtils;
import screen.MainLayout;
import states.DictaphoneState;
import text.Texts;
import widget.Views;

import com.brameza.picorecorder.R;
import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.event.LanbezaEvent;

/**
 * Shows either the play or the record controller's view, driven by LanbezaEvents that arrive
 * through the app event bus.
 */
public class MainActivity extends AdsActivity implements EventHandler {

    public LanbezaApplication app;

    public FileListHandler fileListHandler;
    public RecordingControlsHandler                      recordController;
    public PlaybackControlsHandler                         playController;

    @Override
    public final void handle(Object o) {
        // The cast assumes only LanbezaEvent objects are posted on this bus; any other type throws
        // a ClassCastException here.
        LanbezaEvent event = (LanbezaEvent) o;

        switch (event.type) {
            // Stopped, Recording and RecordPaused show the record view and hide the play view;
            // Playing and PlayPaused do the opposite, and every other type leaves the views as they
            // are.
            case Stopped:
            case Recording:
            case RecordPaused:
                Views.setVisible(playController.container, false);
                Views.setVisible(recordController.container, true);
                break;
            case Playing:
            case PlayPaused:
                Views.setVisible(playController.container, true);
                Views.setVisible(recordController.container, false);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (LanbezaApplication) getApplicationContext();
        new MainLayout(this);
        // The controller fields must be set here because handle reads their containers, and handle
        // can only run after onResume has subscribed, which is later than onCreate.
        fileListHandler  = new FileListHandler(this);
        recordController = new RecordingControlsHandler(this);
        playController   = new         PlaybackControlsHandler(this);
        new StatusTextHandler(this);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The stored locale is applied again before each inflation; the toolbar item menu is
        // inflated first and the main menu is appended to the same Menu, and returning true lets
        // it be shown.
        Activity activity = delegate.host;
        LocaleUtils.applyLocale(activity, delegate.app.storageGen.locale());
        activity.getMenuInflater().inflate(R.menu.menu_main_toolbar_item, menu);
        LocaleUtils.applyLocale(activity, delegate.app.storageGen.locale());
        activity.getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.i_menuMain_settings) {
            // Settings open only when the controller is stopped; while recording or playing, a
            // short centered toast shows the busy message instead, and the click counts as handled
            // either way.
            if (app.controller.state == DictaphoneState.STOPPED) {
                startActivity(IntentFactory.newIntent(this, SettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            } else {
                Toast toast = Toast.makeText(this, Texts.toText(app.notificationSettings.busyMessage), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Builds a Subscription from the same executor and handler that onResume subscribed with
        // and removes it from the bus's subscriber collection.
        app.eventBus.subscribers.remove(new Subscription(app.mainExecutor, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Subscribing before the post below puts this activity among the subscribers before the
        // bus thread delivers the state event.
        app.eventBus.subscribe(app.mainExecutor, this);
        FileListHandler fileList = fileListHandler;
        fileList.app.executor.execute(() -> fileList.adapter.reload());
        DictaphoneState state = app.controller.state;
        // Maps the controller state to the matching event type; for example RECORD_PAUSED becomes
        // RecordPaused, which handle turns into the record panel shown and the play panel hidden.
        app.eventBus.post(new LanbezaEvent(
                state == DictaphoneState.STOPPED ? LanbezaEvent.Type.Stopped :
                state == DictaphoneState.RECORDING ? LanbezaEvent.Type.Recording :
                state == DictaphoneState.RECORD_PAUSED ? LanbezaEvent.Type.RecordPaused :
                state == DictaphoneState.PLAYING ? LanbezaEvent.Type.Playing :
                state == DictaphoneState.PLAY_PAUSED ? LanbezaEvent.Type.PlayPaused :  null
        ));
    }

    /**
     * Because super is not called, the back key does not finish the activity.
     */
    @Override
    public final void onBackPressed() {
        // disabled
    }
}
