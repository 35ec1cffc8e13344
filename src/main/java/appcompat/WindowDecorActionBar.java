package appcompat;

import android.app.ActionBar;

import e2.SupportActionBar;

/**
 * The action bar the window decor supplies; a screen with a Toolbar must not have one.
 */
public final class WindowDecorActionBar extends SupportActionBar {

    /**
     * Each call below is forwarded to this bar. A null bar makes them throw.
     */
    public final ActionBar mActionBar;

    /**
     * The delegate makes one only when the window has FEATURE_ACTION_BAR.
     */
    public WindowDecorActionBar(final ActionBar actionBar) {
        mActionBar = actionBar;
    }

    @Override
    public void setDisplayHomeAsUpEnabled(final boolean homeAsUp) { mActionBar.setDisplayHomeAsUpEnabled(homeAsUp); }

    @Override
    public void setHomeButtonEnabled(final boolean enabled) { mActionBar.setHomeButtonEnabled(enabled); }

    @Override
    public void setDisplayShowTitleEnabled(final boolean showTitle) { mActionBar.setDisplayShowTitleEnabled(showTitle); }

    @Override
    public void show() { mActionBar.show(); }
}
