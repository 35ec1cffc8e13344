package delegate;

import android.app.Activity;

import com.quadatia.andes.app.AndesApplication;

import owner.DelegateOwner;

import request.PermissionRequester;

import result.ResultDispatcher;

/**
 * A screen's setup for BaseActivity: its layout, its action bar flags, and what onCreate adds
 * (the application, the result dispatcher and the permission requester).
 */
public final class ActivityDelegate {

    /** Names the screen, e.g. "MainActivity". */
    public static final class Identity {
        public final String name;

        public Identity(final String name) {
            this.name = name;
        }
    }

    public final Activity host;
    public final DelegateOwner owner;
    public final int layoutId;
    public final boolean displayHomeAsUpEnabled;
    public final boolean showTitleEnabled;
    public final Identity identity;

    /** Every screen asks for the app's missing runtime permissions on start. */
    public final boolean requestPermissions = true;

    /**
     * Left null by the constructor and filled in by onCreate, so reading these any earlier gives
     * null.
     */
    public AndesApplication app;
    public ResultDispatcher resultDispatcher;
    public PermissionRequester permissionRequester;

    public ActivityDelegate(
            final Activity host,
            final DelegateOwner owner,
            final int layoutId,
            final boolean displayHomeAsUpEnabled,
            final boolean showTitleEnabled) {
        this.host = host;
        this.owner = owner;
        this.layoutId = layoutId;
        this.displayHomeAsUpEnabled = displayHomeAsUpEnabled;
        this.showTitleEnabled = showTitleEnabled;
        // The class name without its package, e.g. "MainActivity"; an anonymous subclass would
        // give an empty name.
        this.identity = new Identity(host.getClass().getSimpleName());
    }
}
