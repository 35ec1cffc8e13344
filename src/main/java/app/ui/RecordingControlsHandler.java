/*
 * Looks up the recording controls, binds stop and cancel to post RecordStop and RecordCancel, then
 * follows bus events on the main executor. Recording, RecordPaused and Stopped each bind
 * recordButton with that state's icon, label and event type and set whether stop and cancel are
 * enabled. AudioLevelUpdate moves the level meter, and Stopped resets it. Until the first of these
 * events arrives, recordButton has no binding from this class.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.brameza.picorecorder.R;
import com.brameza.picorecorder.activity.MainActivity;
import com.brameza.picorecorder.event.LanbezaEvent;

import controller.ActivityEventHandler;
import eventbus.EventHandler;
import views.ViewBindings;

public final class RecordingControlsHandler extends ActivityEventHandler implements EventHandler {

    public RecordingControlsHandler(MainActivity activity) {
        super(activity);

        container = activity.findViewById(R.id.recordingControlsLay);

        // recordButton gets no binding here. handle binds it on Stopped, Recording and RecordPaused.
        recordButton = activity.findViewById(R.id.recordButton);

        stopButton = activity.findViewById(R.id.recordStopButton);

        ViewBindings.bindEventButton(activity, stopButton,
                icons.recordStop,
                labels.stop,
                eventBus, LanbezaEvent.Type.RecordStop
        );

        cancelButton = activity.findViewById(R.id.recordCancelButton);

        ViewBindings.bindEventButton(activity, cancelButton,
                icons.recordCancel,
                labels.cancel,
                eventBus, LanbezaEvent.Type.RecordCancel
        );

        levelMeter = activity.findViewById(R.id.levelMeter);

        // Subscribing after every view field is assigned keeps handle from seeing unset fields.
        eventBus.subscribe(app.mainExecutor, this);
    }

    @Override
    public void handle(Object o) {
        LanbezaEvent event = (LanbezaEvent) o;

        switch (event.type) {
            // Recording offers pause and RecordPaused offers resume, and both leave stop and cancel
            // usable.
            case Recording: {
                // Each state binds recordButton again with its own event type. After Recording a
                // press posts RecordPause, after RecordPaused it posts RecordResume, and after
                // Stopped it posts RecordStart.
                ViewBindings.bindEventButton(activity, recordButton, icons.recordPause, labels.pause, eventBus, LanbezaEvent.Type.RecordPause);

                stopButton.setEnabled(true);
                cancelButton.setEnabled(true);

                break;
            }
            case RecordPaused: {
                ViewBindings.bindEventButton(activity, recordButton, icons.record, labels.resume, eventBus, LanbezaEvent.Type.RecordResume);

                stopButton.setEnabled(true);
                cancelButton.setEnabled(true);

                break;
            }
            // Stopped rebinds record to RecordStart, disables stop and cancel, and empties the
            // meter.
            case Stopped: {
                ViewBindings.bindEventButton(activity, recordButton, icons.record, labels.record, eventBus, LanbezaEvent.Type.RecordStart);

                stopButton.setEnabled(false);
                cancelButton.setEnabled(false);

                // Emptying the meter here keeps the last level from staying visible after a
                // recording ends.
                levelMeter.setProgress(0);

                break;
            }
            case AudioLevelUpdate: {
                // The count goes straight to the bar, and ProgressBar clamps values outside its
                // range. Any event type without a case leaves the controls unchanged.
                levelMeter.setProgress(event.count);

                break;
            }
        }
    }

    public final ViewGroup container;

    public final Button recordButton;

    public final Button stopButton;

    public final Button cancelButton;

    public final ProgressBar levelMeter;
}
