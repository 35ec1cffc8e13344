package com.quadatia.andes.ui.animation;

import android.animation.Animator;

/**
 * Animator listener used across the animation helpers.
 */
public interface AndesAnimatorListener extends Animator.AnimatorListener
{

    /**
     * <p>Notifies the start of the animation.</p>
     *
     * @param animation The started animation.
     */
    @Override
    void onAnimationStart(Animator animation);

    /**
     * <p>Notifies the end of the animation.</p>
     *
     * @param animation The animation which reached its end.
     */
    @Override
    void onAnimationEnd(Animator animation);

    /**
     * Notifies the cancellation of the animation.
     *
     * @param animation The animation which was canceled.
     */
    @Override
    void onAnimationCancel(Animator animation);


    /**
     * <p>Notifies the repetition of the animation.</p>
     *
     * @param animation The animation which was repeated.
     */
    @Override
    void onAnimationRepeat(Animator animation);


}
