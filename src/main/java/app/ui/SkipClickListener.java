/*
 * A click listener for the playback skip buttons that posts a PlaySkip event with a fixed signed
 * offset on its owner's event bus.
 */
package app.ui;

import android.view.View;

import com.brameza.picorecorder.event.LanbezaEvent;

public final class SkipClickListener implements View.OnClickListener {

    public SkipClickListener(PlaybackControlsHandler owner, int direction) {
        this.owner = owner;
        this.direction = direction;
    }

    @Override
    public void onClick(View v) {
        // Direction 0 posts PlaySkip with position -5000, and any other direction posts +5000. Each click builds
        // a new event.
        switch (direction) {
            case 0: {
                LanbezaEvent event = new LanbezaEvent(LanbezaEvent.Type.PlaySkip);
                // The offset is relative, and its sign alone gives the direction. Both branches
                // post the same size of step.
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

    /**
     * Only the owner's eventBus is used.
     */
    public final PlaybackControlsHandler owner;

    /**
     * Set once at construction. The rewind button passes 0 and the forward button passes 1.
     */
    public final int direction;

}
