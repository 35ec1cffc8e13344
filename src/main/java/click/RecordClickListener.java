package click;

import android.app.Activity;
import android.view.View;

import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.dto.RecordDto;
import com.brameza.picorecorder.event.LanbezaEvent;

/**
 * A click on a record row plays that record: PlayStart carries the file name of the RecordDto the
 * row is tagged with.
 */
public final class RecordClickListener implements View.OnClickListener {

    public final LanbezaApplication app;

    public final Activity activity;

    public RecordClickListener(LanbezaApplication app, Activity activity) {
        this.app = app;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LanbezaEvent event = new LanbezaEvent(LanbezaEvent.Type.PlayStart);
        event.message = ((RecordDto) v.getTag()).getFile().getName();
        app.eventBus.post(event);
    }
}
