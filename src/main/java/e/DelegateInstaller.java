package e;

import android.content.Context;

import appcompat.AppCompatActivity;
import appcompat.AppCompatDelegateImpl;
import appcompat.OnContextAvailableListener;

/**
 * Makes a screen's AppCompat delegate once the activity has its context, before its onCreate.
 */
public final class DelegateInstaller implements OnContextAvailableListener {

    public final AppCompatActivity activity;

    public DelegateInstaller(final AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(final Context context) {
        // Runs before the activity's onCreate, so the delegate exists when onCreate first uses it;
        // a second call replaces it.
        activity.mDelegate = new AppCompatDelegateImpl(activity);
    }
}
