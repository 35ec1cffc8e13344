package result;

import java.util.ArrayList;

/**
 * Listeners for the results of activities a screen starts.
 */
public final class ResultDispatcher {

    /**
     * Final: listeners come and go, but the list itself is never replaced.
     */
    public final ArrayList<Object> listeners = new ArrayList<>();
}
