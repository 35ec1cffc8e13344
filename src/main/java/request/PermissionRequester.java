package request;

import android.app.Activity;

import permission.PermissionDispatcher;

/**
 * Requests runtime permissions for an activity and holds the listeners for the results.
 */
public final class PermissionRequester extends PermissionDispatcher {

    public final Activity activity;

    /**
     * The activity whose permission requests and results this requester handles.
     */
    public PermissionRequester(final Activity activity) {
        this.activity = activity;
    }
}
