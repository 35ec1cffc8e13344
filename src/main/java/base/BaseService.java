package base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service: the application starts and stops it, nothing binds to it.
 */
public abstract class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means binding to this service is refused.
        return null;
    }
}
