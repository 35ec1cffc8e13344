package G;

import android.app.Activity;
import android.content.Intent;

/**
 * Share builder: a is the ACTION_SEND intent to fill in, b the chooser title, f() the chooser.
 */
public final class h_2 {

    public final Intent a;
    public CharSequence b;

    public h_2(final Activity activity) {
        // Share targets may read which app shares.
        a = new Intent(Intent.ACTION_SEND)
                .putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
    }

    public Intent f() {
        return Intent.createChooser(a, b);
    }
}
