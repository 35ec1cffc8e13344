package app.ui;

import android.view.View;

import com.brameza.picorecorder.event.LanbezaEvent;

public final class SkipClickListener implements View.OnClickListener {

    public SkipClickListener(PlaybackControlsHandler owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // id 0 posts PlaySkip with position -5000, and any other id posts +5000. Each click builds
        // a new event.
        switch (id) {
            case 0: {
                LanbezaEvent event = new LanbezaEvent(LanbezaEvent.Type.PlaySkip);
                event.position = -5000L;
                owner.eventBus.post(event);
                break;
            }
            default: {
                LanbezaEvent event = new LanbezaEvent(LanbezaEvent.Type.PlaySkip);
                event.position = 5000L;
                owner.eventBus.post(event);
                break;
            }
        }
    }

    public final PlaybackControlsHandler owner;

    public final int id;

}
