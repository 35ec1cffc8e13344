package e2;

/**
 * A screen's action bar, as BaseActivity sets it up.
 */
public abstract class SupportActionBar {

    /** Lets go of the bar when another one replaces it. */
    public void onDestroy() {}

    /** Shows the home button as an up arrow. */
    public abstract void setDisplayHomeAsUpEnabled(boolean homeAsUp);

    /** Lets the home button take clicks. */
    public abstract void setHomeButtonEnabled(boolean enabled);

    /** Shows the title. */
    public abstract void setDisplayShowTitleEnabled(boolean showTitle);

    /** Shows the bar. */
    public abstract void show();

    /** Rebuilds the options menu in the bar; false when the bar leaves it to the window. */
    public boolean invalidateOptionsMenu() {
        // The default returns false, so the window rebuilds the menu unless a subclass handles it
        // and returns true.
        return false;
    }
}
