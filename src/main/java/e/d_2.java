package e;

import android.content.DialogInterface;

/**
 * What an a2.o_2 dialog shows: title, message, and the positive button's text and listener.
 */
public final class d_2 {

    public CharSequence d;
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
}
