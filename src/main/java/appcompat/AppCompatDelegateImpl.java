package appcompat;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.Window;

import e2.SupportActionBar;

/**
 * Holds a screen's action bar, its menu inflater and the window callback the bar reports to.
 */
public final class AppCompatDelegateImpl {

    /** What the window callback asks the action bar that holds the options menu. */
    public interface ActionBarMenuCallback {
        boolean onMenuKeyEvent(KeyEvent event);
    }

    /**
     * The constructor only takes an Activity, so the casts to Activity below hold.
     */
    public final Object mHost;
    public final AppCompatWindowCallback mAppCompatWindowCallback;
    public SupportActionBar mActionBar;
    public MenuInflater mMenuInflater;
    /** The title shown when the host is not an Activity. */
    public CharSequence mTitle;

    public AppCompatDelegateImpl(final Activity host) {
        mHost = host;
        mAppCompatWindowCallback = new AppCompatWindowCallback(host);
    }

    /**
     * Takes the window decor's own action bar, which only a theme with windowActionBar gives.
     */
    public void initWindowDecorActionBar() {
        final Activity activity = (Activity) mHost;
        // Only when no bar is set yet, so a Toolbar bar set earlier is kept.
        if (mActionBar == null && activity.getWindow().hasFeature(Window.FEATURE_ACTION_BAR)) {
            mActionBar = new WindowDecorActionBar(activity.getActionBar());
        }
    }

    public MenuInflater getMenuInflater() {
        // Made once on first use, then reused.
        if (mMenuInflater == null) {
            mMenuInflater = new MenuInflater((Activity) mHost);
        }
        return mMenuInflater;
    }

    /**
     * The action bar rebuilds the options menu; without one that does, the window's panel does.
     */
    public void invalidateOptionsMenu() {
        // A bar that answers false leaves the rebuild to the window's panel.
        if (mActionBar == null || !mActionBar.invalidateOptionsMenu()) {
            ((Activity) mHost).getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
        }
    }
}
