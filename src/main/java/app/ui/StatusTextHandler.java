/*
 * Shows elapsed time in statusText and makes it blink while recording or playback is paused. One
 * alpha animator is built in the constructor and reused. handle, run on the main executor, turns
 * the blinking on or off through ViewBindings and writes the time from PlayPosition and
 * StopwatchUpdate events, resetting it to 0 on Stopped.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.brameza.picorecorder.R;
import com.brameza.picorecorder.activity.MainActivity;
import com.brameza.picorecorder.event.LanbezaEvent;

import controller.ActivityEventHandler;
import eventbus.EventHandler;
import views.ViewBindings;

public final class StatusTextHandler extends ActivityEventHandler implements EventHandler {

    public StatusTextHandler(MainActivity activity) {
        super(activity);

        container = activity.findViewById(R.id.statusTextLay);
        statusText = activity.findViewById(R.id.statusText);

        // Alpha goes from 0 to 1 in 250 ms, then reverses, forever. One fade-out-and-in blink
        // takes 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(statusText, "alpha", 0f, 1f);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        blinkAnimator = animator;

        eventBus.subscribe(app.mainExecutor, this);
    }

    @Override
    public void handle(Object o) {
        LanbezaEvent event = (LanbezaEvent) o;

        switch(event.type) {
            // RecordPaused and PlayPaused are the types on which the control handlers offer resume,
            // so the time blinks then. Recording and Playing, where they offer pause, stop the
            // blinking.
            case Stopped: {
                // Stopped both zeroes the time and stops blinking, so a stop during a pause leaves
                // the text steady.
                ViewBindings.showTime(statusText, 0);
                ViewBindings.setBlinking(statusText, blinkAnimator, false);
                break;
            }
            case Recording:
            case Playing: {
                ViewBindings.setBlinking(statusText, blinkAnimator, false);
                break;
            }
            case RecordPaused:
            case PlayPaused: {
                ViewBindings.setBlinking(statusText, blinkAnimator, true);
                break;
            }
            case PlayPosition:
            case StopwatchUpdate: {
                // Both event types carry a long position that is cast to int. A value above
                // Integer.MAX_VALUE would wrap to a negative number.
                ViewBindings.showTime(statusText, (int) event.position);
                break;
            }
        }
    }

    public final ViewGroup container;

    public final TextView statusText;

    public final ObjectAnimator blinkAnimator;

}
