package G;

import android.app.Activity;
import android.content.Intent;

/**
 * Share builder: the ACTION_SEND intent to fill in, the chooser title, and the chooser made of them.
 */
public final class ShareIntentBuilder {

    public final Intent intent;
    /**
     * Read only by createChooserIntent, so set it before calling that.
     */
    public CharSequence chooserTitle;

    public ShareIntentBuilder(final Activity activity) {
        // Share targets may read which app shares.
        intent = new Intent(Intent.ACTION_SEND)
                .putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
    }

    /**
     * Call this after the intent's extras and the title are filled in.
     */
    public Intent createChooserIntent() {
        return Intent.createChooser(intent, chooserTitle);
    }
}
