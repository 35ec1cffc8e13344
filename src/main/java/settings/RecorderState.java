package settings;

import android.content.Context;

/**
 * Built by the application on start; nothing reads it (the recorder's state is the controller's).
 */
public final class RecorderState {

    /**
     * Keeps nothing; building it has no other effect.
     */
    public RecorderState(Context context) { }
}
