package permission;

import java.util.ArrayList;

/**
 * Listeners for the split results of a permission request.
 */
public abstract class PermissionDispatcher {

    /**
     * Not synchronized, so listeners are added and read from one thread.
     */
    public final ArrayList<Object> listeners = new ArrayList<>();
}
