package b0;

import android.os.Bundle;

import appcompat.SavedStateRegistry;

/**
 * The "androidx:appcompat" entry of a screen's saved state. The AppCompat delegate keeps nothing
 * across recreation, so the entry is an empty bundle.
 */
public final class AppCompatStateProvider implements SavedStateRegistry.SavedStateProvider {

    /**
     * The activity is not kept.
     */
    public AppCompatStateProvider(final Object activity) {}

    @Override
    public Bundle saveState() {
        // A new empty bundle on each save.
        return new Bundle();
    }
}
