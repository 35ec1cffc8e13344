package appcompat;

import android.content.Context;

/**
 * Told once the activity has its context, before its onCreate runs.
 */
public interface OnContextAvailableListener {
    /**
     * AppCompatActivity passes itself as the context.
     */
    void onContextAvailable(Context context);
}
