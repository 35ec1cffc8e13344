package e2;

/**
 * A screen's action bar, as BaseActivity sets it up.
 */
public abstract class m_2 {

    /** Lets go of the bar when another one replaces it. */
    public void G() {}

    /** Shows the home button as an up arrow. */
    public abstract void Q(boolean homeAsUp);

    /** Lets the home button take clicks. */
    public abstract void R(boolean enabled);

    /** Shows the title. */
    public abstract void S(boolean showTitle);

    /** Shows the bar. */
    public abstract void T();

    /** Rebuilds the options menu in the bar; false when the bar leaves it to the window. */
    public boolean invalidateOptionsMenu() {
        return false;
    }
}
