package listeners;

import android.widget.SeekBar;

import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.event.LanbezaEvent;

/**
 * Posts PlaySeek with the new position when the user moves the bar; moves made by the code post
 * nothing.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final LanbezaApplication app;

    public SeekBarListener(LanbezaApplication app) {
        this.app = app;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Without this check, each setProgress made by the code would post a PlaySeek of its own.
        if (fromUser) {
            LanbezaEvent event = new LanbezaEvent(LanbezaEvent.Type.PlaySeek);
            event.position = progress;
            app.eventBus.post(event);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
