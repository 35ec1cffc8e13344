package longclick;

import android.app.Activity;
import android.view.View;

import com.brameza.picorecorder.app.LanbezaApplication;
import com.brameza.picorecorder.dto.RecordDto;
import com.brameza.picorecorder.event.LanbezaEvent;

/**
 * The play button's click and a long click on a row both play the tagged record: PlayStart
 * carries its file name.
 */
public final class RecordLongClickListener implements View.OnClickListener, View.OnLongClickListener {

    public final Activity activity;

    public RecordLongClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LanbezaEvent event = new LanbezaEvent(LanbezaEvent.Type.PlayStart);
        // The view's tag must hold a RecordDto; no tag throws NullPointerException, another type
        // ClassCastException. Only the name is sent, not the path.
        event.message = ((RecordDto) v.getTag()).getFile().getName();
        ((LanbezaApplication) activity.getApplicationContext()).eventBus.post(event);
    }

    @Override
    public boolean onLongClick(View v) {
        onClick(v);
        // Returning true consumes the long click, so no plain click follows it.
        return true;
    }
}
