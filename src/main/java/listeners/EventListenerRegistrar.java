package listeners;

import android.content.Context;

/**
 * Built by the application on start, before it subscribes to its bus; it registers nothing of its
 * own.
 */
public final class EventListenerRegistrar {

    /**
     * The context is not kept, and building this has no effect.
     */
    public EventListenerRegistrar(Context context) { }
}
