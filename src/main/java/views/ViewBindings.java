package views;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brameza.picorecorder.event.LanbezaEvent;
import com.brameza.picorecorder.event.LanbezaEventBus;

import text.Texts;

/**
 * Binds the main screen's buttons and shows its status time.
 */
public abstract class ViewBindings {

    /**
     * A click posts a new event of the given type on the bus.
     */
    public static void bindEventButton(Activity activity, Button button, int icon, String label, LanbezaEventBus bus, LanbezaEvent.Type type) {
        // A new event per click, so no event object is shared between posts.
        bindButton(activity, button, icon, label, v -> bus.post(new LanbezaEvent(type)));
    }

    /**
     * The icon goes above the label; a later call replaces icon, label and listener.
     */
    public static void bindButton(Activity activity, Button button, int icon, String label, View.OnClickListener listener) {
        // Top slot only; left, right and bottom are cleared.
        button.setCompoundDrawablesWithIntrinsicBounds(null, activity.getDrawable(icon), null, null);
        button.setText(label);
        button.setOnClickListener(listener);
    }

    /**
     * Shows whole minutes and seconds, e.g. 125900 ms as "02:05".
     */
    public static void showTime(TextView view, int ms) {
        // Integer division drops the part below a second, so 999 ms shows 00:00. Minutes are not
        // capped: 6000000 ms shows 100:00.
        int seconds = ms / 1000;
        view.setText(Texts.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * Stopping the blink leaves the text fully shown.
     */
    public static void setBlinking(TextView view, ObjectAnimator animator, boolean blinking) {
        if (blinking) {
            // Repeated calls keep a single running blink.
            if (!animator.isStarted()) {
                animator.start();
            }
        } else {
            animator.cancel();
            // Cancel stops at whatever alpha was reached, so full opacity is set here.
            view.setAlpha(1f);
        }
    }
}
