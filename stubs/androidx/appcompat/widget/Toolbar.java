/*
 * Stand-in for AndroidX AppCompat's Toolbar (androidx.appcompat:appcompat), which no registry here
 * serves. The platform Toolbar, with the back-callback switch that BaseActivity sets. Back only
 * collapses an expanded action view, and no menu of this app has one, so the switch is kept and
 * nothing is registered.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public boolean backInvokedCallbackEnabled;

    public Toolbar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackInvokedCallbackEnabled(final boolean enabled) {
        backInvokedCallbackEnabled = enabled;
    }
}
