package power;

import android.content.Context;
import android.os.PowerManager;

/**
 * The context that asks for the wake lock and the lock held while recording or playing, or null.
 */
public final class WakeLockManager {

    public final Context context;
    /**
     * Releasing a lock that is not held throws, so check this before releasing.
     */
    public PowerManager.WakeLock wakeLock;

    public WakeLockManager(Context context) {
        this.context = context;
    }
}
