package appcompat;

import android.app.Activity;

/**
 * The host activity as the window callback the action bar builds the options menu from and reports
 * item clicks and up to; with the action bar's menu callback while a Toolbar holds the menu.
 */
public final class AppCompatWindowCallback {

    public final Activity mWrapped;
    /**
     * Null unless a Toolbar bar holds the menu. dispatchKeyEvent checks for null before using it.
     */
    public AppCompatDelegateImpl.ActionBarMenuCallback mActionBarCallback;

    public AppCompatWindowCallback(final Activity wrapped) {
        mWrapped = wrapped;
    }
}
