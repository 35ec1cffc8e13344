package com.quadatia.andes.ui.animation;

import androidx.core.view.ViewPropertyAnimatorListener;

import android.view.View;

/**
 * View property animator listener used across the animation helpers.
 */
public interface AndesViewPropertyAnimatorListener extends ViewPropertyAnimatorListener
{


    /**
     * Notifies the start of the animation.
     *
     * @param view the view associated with this listener
     */
    @Override
    void onAnimationStart(View view);

    /**
     * Notifies the end of the animation.
     *
     * @param view the view associated with this listener
     */
    @Override
    void onAnimationEnd(View view);

    /**
     * Notifies the cancellation of the animation.
     *
     * @param view the view associated with this listener
     */
    @Override
    void onAnimationCancel(View view);
}
