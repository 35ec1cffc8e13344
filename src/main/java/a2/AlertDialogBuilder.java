/*
 * Turns the title, message and positive button held in an AlertParams into a platform AlertDialog,
 * all read at create() time.
 */
package a2;

import android.app.AlertDialog;
import android.content.Context;

import e.AlertParams;

/**
 * Alert dialog builder: fill in the params, then create() builds the dialog.
 */
public final class AlertDialogBuilder {

    public final Context context;
    public final AlertParams params = new AlertParams();

    public AlertDialogBuilder(final Context context) {
        this.context = context;
    }

    /**
     * Later changes to params affect only dialogs made afterwards.
     */
    public AlertDialog create() {
        return new AlertDialog.Builder(context)
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .create();
    }
}
