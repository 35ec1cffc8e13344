/*
 * Static counterparts of the three AndesViewPropertyAnimatorListener events. Each takes the
 * listener and the view and does nothing with them, so an event forwarded here has no effect.
 */
package com.quadatia.andes.ui.animation;

import android.view.View;

/**
 * Empty default callbacks for {@link AndesViewPropertyAnimatorListener}.
 */
public abstract class AndesViewPropertyAnimatorListeners
{

    public static void dispatchCancel(final AndesViewPropertyAnimatorListener listener, final View view) { }

    public static void dispatchEnd(final AndesViewPropertyAnimatorListener listener, final View view) { }

    public static void dispatchStart(final AndesViewPropertyAnimatorListener listener, final View view) { }


}
