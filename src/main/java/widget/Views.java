package widget;

import android.view.View;

/**
 * Shows or hides a view; a hidden view takes no space.
 */
public abstract class Views {

    public static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE: the layout gives the space to other views.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
