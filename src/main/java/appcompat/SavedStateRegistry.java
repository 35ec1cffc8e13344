package appcompat;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The providers whose bundles go into the activity's saved state, each under its key.
 */
public final class SavedStateRegistry {

    public interface SavedStateProvider {
        Bundle saveState();
    }

    /**
     * A LinkedHashMap keeps registration order, which is the order the bundles are saved in.
     */
    public final Map<String, SavedStateProvider> providers = new LinkedHashMap<>();

    public void registerSavedStateProvider(final String key, final SavedStateProvider provider) {
        // A second provider under the same key replaces the first and keeps its place in the
        // order.
        providers.put(key, provider);
    }
}
