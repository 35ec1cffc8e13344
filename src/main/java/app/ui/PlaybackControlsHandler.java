package app.ui;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import com.brameza.picorecorder.R;
import com.brameza.picorecorder.activity.MainActivity;
import com.brameza.picorecorder.event.LanbezaEvent;

import controller.ActivityEventHandler;
import eventbus.EventHandler;
import listeners.SeekBarListener;
import views.ViewBindings;

public final class PlaybackControlsHandler extends ActivityEventHandler implements EventHandler {

    public PlaybackControlsHandler(MainActivity activity) {
        super(activity);

        container = activity.findViewById(R.id.playbackControlsLay);

        // playPauseButton gets no binding here. handle sets its icon, label and event on Stopped,
        // Playing and PlayPaused.
        playPauseButton = activity.findViewById(R.id.playPauseButton);

        stopButton = activity.findViewById(R.id.playStopButton);

        // Stop is bound once, and later events only change whether it is enabled.
        ViewBindings.bindEventButton(activity, stopButton,
                icons.playStop,
                labels.stop,
                eventBus, LanbezaEvent.Type.PlayStop
        );

        rewindButton = activity.findViewById(R.id.playRewindButton);

        // SkipClickListener direction 0 skips back, and any other direction, here 1, skips forward.
        ViewBindings.bindButton(activity, rewindButton,
                icons.rewind,
                labels.rewind,
                new SkipClickListener(PlaybackControlsHandler.this, 0)
        );

        forwardButton = activity.findViewById(R.id.playForwardButton);

        ViewBindings.bindButton(activity, forwardButton,
                icons.forward,
                labels.forward,
                new SkipClickListener(PlaybackControlsHandler.this, 1)
        );

        seekBar = activity.findViewById(R.id.seekBar);

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(app));

        eventBus.subscribe(app.mainExecutor, this);
    }

    @Override
    public void handle(Object o) {
        LanbezaEvent event = (LanbezaEvent) o;

        switch(event.type) {
            // Playing and PlayPaused differ only in offering pause or resume, and both enable stop
            // and the skip buttons.
            case Playing: {
                ViewBindings.bindEventButton(activity, playPauseButton, icons.playPause, labels.pause, eventBus, LanbezaEvent.Type.PlayPause);

                stopButton.setEnabled(true);
                rewindButton.setEnabled(true);
                forwardButton.setEnabled(true);

                break;
            }
            case PlayPaused: {
                ViewBindings.bindEventButton(activity, playPauseButton, icons.play, labels.resume, eventBus, LanbezaEvent.Type.PlayResume);

                stopButton.setEnabled(true);
                rewindButton.setEnabled(true);
                forwardButton.setEnabled(true);

                break;
            }
            // Stopped restores the starting state: pause binding, controls disabled, seek bar at 0.
            case Stopped: {
                ViewBindings.bindEventButton(activity, playPauseButton, icons.playPause, labels.pause, eventBus, LanbezaEvent.Type.PlayPause);

                stopButton.setEnabled(false);
                rewindButton.setEnabled(false);
                forwardButton.setEnabled(false);

                seekBar.setProgress(0);

                break;
            }
            case PlayDuration: {
                // position sets the bar's maximum here and its progress under PlayPosition. Both casts
                // truncate to int.
                seekBar.setMax((int) event.position);

                break;
            }
            case PlayPosition: {
                seekBar.setProgress((int) event.position);

                break;
            }
        }
    }

    public final ViewGroup container;

    public final Button playPauseButton;

    public final Button stopButton;

    public final Button rewindButton;

    public final Button forwardButton;

    public final SeekBar seekBar;

}
