package click;

import android.app.Activity;
import android.view.View;

import com.brameza.picorecorder.app.LanbezaApplication;

import longclick.RecordLongClickListener;

/**
 * A click on a record row plays that record, as its play button does.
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
        // A fresh listener on the activity for each click, given the same view.
        new RecordLongClickListener(activity).onClick(v);
    }
}
