/*
 * Static no-op callbacks for AndesAnimatorListener events; each method ignores its arguments. The
 * anonymous listeners in AndesAnimationCommon forward cancel, repeat and start here, so only their
 * end callbacks act.
 */
package com.quadatia.andes.ui.animation;

import android.animation.Animator;

/**
 * Empty default callbacks for {@link AndesAnimatorListener}.
 */
public abstract class AndesAnimatorListeners
{

    public static void dispatchCancel(final AndesAnimatorListener listener, final Animator animator) { }

    public static void dispatchEnd(final AndesAnimatorListener listener, final Animator animator) { }

    public static void dispatchRepeat(final AndesAnimatorListener listener, final Animator animator) { }

    public static void dispatchStart(final AndesAnimatorListener listener, final Animator animator) { }

}
