package appcompat;

import android.content.res.TypedArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import e2.SupportActionBar;

/**
 * The action bar on a layout's Toolbar: the title, the host's options menu with its item clicks
 * sent to the host, and the navigation button as up.
 */
public final class ToolbarActionBar extends SupportActionBar {

    public final Toolbar mToolbar;
    /**
     * Kept so that setDisplayShowTitleEnabled(true) can put the title back.
     */
    public final CharSequence mTitle;
    public final AppCompatWindowCallback mWindowCallback;
    /** Opens the toolbar's overflow on the menu key. */
    public final AppCompatDelegateImpl.ActionBarMenuCallback mMenuCallback;
    /** Posted, so invalidations in a row build the menu once, after the host's onCreate. */
    public final Runnable mMenuInvalidator = this::populateOptionsMenu;

    public ToolbarActionBar(final Toolbar toolbar, final CharSequence title,
            final AppCompatWindowCallback windowCallback) {
        mToolbar = toolbar;
        mTitle = title;
        mWindowCallback = windowCallback;
        toolbar.setTitle(title);
        // Clicks arrive as options-panel selections, so the host's onOptionsItemSelected handles
        // them.
        toolbar.setOnMenuItemClickListener(
                item -> windowCallback.mWrapped.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item));
        mMenuCallback = event -> {
            // Opens on key up only. Down is answered true as well, so it does not reach the
            // window's panel.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                toolbar.showOverflowMenu();
            }
            return true;
        };
    }

    @Override
    public void onDestroy() {
        // Drops a pending rebuild, so it never runs against a destroyed host.
        mToolbar.removeCallbacks(mMenuInvalidator);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(final boolean homeAsUp) {
        // Reads the theme's up indicator. The TypedArray is recycled once the drawable is taken.
        final TypedArray attrs = mToolbar.getContext().obtainStyledAttributes(
                new int[] {android.R.attr.homeAsUpIndicator});
        mToolbar.setNavigationIcon(homeAsUp ? attrs.getDrawable(0) : null);
        attrs.recycle();
    }

    @Override
    public void setHomeButtonEnabled(final boolean enabled) {
        // false sets a null listener, which removes the up handling.
        mToolbar.setNavigationOnClickListener(enabled ? view -> mWindowCallback.mWrapped.onNavigateUp() : null);
    }

    @Override
    public void setDisplayShowTitleEnabled(final boolean showTitle) {
        // null hides the title; mTitle restores it.
        mToolbar.setTitle(showTitle ? mTitle : null);
    }

    @Override
    public void show() {
        mToolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean invalidateOptionsMenu() {
        // Remove, then post: at most one rebuild is pending. Answering true keeps the delegate
        // from also rebuilding the window's panel.
        mToolbar.removeCallbacks(mMenuInvalidator);
        mToolbar.post(mMenuInvalidator);
        return true;
    }

    public void populateOptionsMenu() {
        final Menu menu = mToolbar.getMenu();
        // Cleared first, so a rebuild does not stack items onto the old ones.
        menu.clear();
        // A host that makes or prepares no menu shows none.
        if (!mWindowCallback.mWrapped.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                || !mWindowCallback.mWrapped.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            // Cleared again on a refusal, so a half-made menu is not shown.
            menu.clear();
        }
    }
}
