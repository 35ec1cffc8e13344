package e;

import android.content.DialogInterface;

/**
 * What an AlertDialogBuilder dialog shows: title, message, and the positive button's text and listener.
 */
public final class AlertParams {

    /**
     * All fields start null until the caller sets them.
     */
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
}
