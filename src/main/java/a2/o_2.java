package a2;

import android.app.AlertDialog;
import android.content.Context;

import e.d_2;

/**
 * Alert dialog builder: fill in the params in b, then a() builds the dialog.
 */
public final class o_2 {

    public final Context context;
    public final d_2 b = new d_2();

    public o_2(final Context context) {
        this.context = context;
    }

    public AlertDialog a() {
        return new AlertDialog.Builder(context)
                .setTitle(b.d)
                .setMessage(b.f)
                .setPositiveButton(b.g, b.h)
                .create();
    }
}
