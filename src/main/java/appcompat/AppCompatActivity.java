package appcompat;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuInflater;

import e2.SupportActionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The small AppCompat base on the platform Activity: the saved-state providers, the listeners run
 * once the context is there, and the delegate that holds the action bar.
 */
public abstract class AppCompatActivity extends Activity {

    /**
     * Each provider's bundle is saved in onSaveInstanceState under its key.
     */
    public final SavedStateRegistry savedStateRegistry = new SavedStateRegistry();
    /**
     * Run in the order added, on each onCreate, so add them before onCreate runs.
     */
    public final List<OnContextAvailableListener> contextAvailableListeners = new ArrayList<>();

    /** Made by a context-available listener, before onCreate runs. */
    public AppCompatDelegateImpl mDelegate;

    public SavedStateRegistry getSavedStateRegistry() {
        return savedStateRegistry;
    }

    public void addOnContextAvailableListener(final OnContextAvailableListener listener) {
        contextAvailableListeners.add(listener);
    }

    public AppCompatDelegateImpl getDelegate() {
        return mDelegate;
    }

    /**
     * Before onCreate has made the delegate, getDelegate() is null and this throws.
     */
    public SupportActionBar getSupportActionBar() {
        return getDelegate().mActionBar;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Needs the delegate too, so calling this before onCreate throws.
        return getDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The context is attached by now; the listeners run before the platform's onCreate.
        for (final OnContextAvailableListener listener : contextAvailableListeners) {
            listener.onContextAvailable(this);
        }
        // Runs after the listeners, so mDelegate exists for anything the platform's onCreate calls
        // back into.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // super writes first. A provider key equal to one super wrote replaces that entry.
        super.onSaveInstanceState(outState);
        for (final Map.Entry<String, SavedStateRegistry.SavedStateProvider> entry
                : savedStateRegistry.providers.entrySet()) {
            outState.putBundle(entry.getKey(), entry.getValue().saveState());
        }
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // While the action bar holds the options menu, the menu key opens it there rather than in
        // the window's own panel.
        final AppCompatDelegateImpl.ActionBarMenuCallback callback =
                getDelegate().mAppCompatWindowCallback.mActionBarCallback;
        // The callback answers true on both down and up. That keeps either key event away from the
        // window's own panel.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && callback != null && callback.onMenuKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
