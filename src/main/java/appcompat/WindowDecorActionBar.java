package appcompat;

import android.app.ActionBar;

import e2.m_2;

/**
 * The action bar the window decor supplies; a screen with a Toolbar must not have one.
 */
public final class WindowDecorActionBar extends m_2 {

    public final ActionBar mActionBar;

    public WindowDecorActionBar(final ActionBar actionBar) {
        mActionBar = actionBar;
    }

    @Override
    public void Q(final boolean homeAsUp) { mActionBar.setDisplayHomeAsUpEnabled(homeAsUp); }

    @Override
    public void R(final boolean enabled) { mActionBar.setHomeButtonEnabled(enabled); }

    @Override
    public void S(final boolean showTitle) { mActionBar.setDisplayShowTitleEnabled(showTitle); }

    @Override
    public void T() { mActionBar.show(); }
}
