package com.quadatia.andes.ui.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;

/**
 * Common animation components and properties.
 */
public class AndesAnimationCommon
{

    /**
     * Starts at the right edge, halfway down, with a radius of the larger side; it is built but
     * not started.
     */
    public static Animator buildCircularReveal(final View componentToReveal)
    {

        return ViewAnimationUtils.createCircularReveal(componentToReveal, componentToReveal.getWidth(),

                componentToReveal.getHeight() / 2, 0, Math.max(componentToReveal.getWidth(),

                        componentToReveal.getHeight()));

    }


    public static Animator buildCircularReveal(final View componentToReveal, final long duration, final Runnable endAction)
        {
            // The reveal uses view-local coordinates, so the center is half the view's size.
            final int cx = componentToReveal.getWidth() / 2;
            final int cy = componentToReveal.getHeight() / 2;

            // Radius reaches the farthest corner, e.g. a 100x60 view at origin gives center
            // (50,30) and radius hypot(50,30), about 58.3.
            final Animator animator = ViewAnimationUtils.createCircularReveal(componentToReveal, cx, cy, 0,

                    (float) Math.hypot(Math.max(cx, componentToReveal.getWidth() - cx),

                                       Math.max(cy, componentToReveal.getHeight() - cy)));

            animator.setDuration(duration);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new AndesAnimatorListener()
            {

                @Override
                public final void onAnimationCancel(Animator animation) { AndesAnimatorListeners.dispatchCancel(this, animation); }

                @Override
                public final void onAnimationRepeat(Animator animation) { AndesAnimatorListeners.dispatchRepeat(this, animation); }

                @Override
                public final void onAnimationStart(Animator animation) { AndesAnimatorListeners.dispatchStart(this, animation); }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // End action runs on cancel too, since the animator calls end after cancel.
                    if (endAction != null)
                        endAction.run();

                }

            });


            return animator;
        }


    public static void animateCircularReveal(final View componentToReveal)
    {
        // Uses the 500 ms default with no end action.
        animateCircularReveal(componentToReveal, null);
    }

    public static void animateCircularReveal(final View componentToReveal, final int duration)
    {
        animateCircularReveal(componentToReveal, duration, null);
    }

    public static void animateCircularReveal(final View view, final Runnable endAction)
    {
        animateCircularReveal(view, 500, endAction);
    }


    public static void animateCircularReveal(final View componentToReveal, final int duration, final Runnable endAction)
    {

        // Must be called on an attached, laid-out view or the reveal has no size.
        buildCircularReveal(componentToReveal, duration, endAction).start();

    }


    private static ObjectAnimator buildScale(final View view, final float maxScale, final long duration, final Runnable endAction)
    {
        // Grows to maxScale and returns to 1, e.g. 1.0 to 1.5 to 1.0 by default.
        final float[] scales = new float[]{ 1.0F, maxScale, 1.0F };

        final PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, scales);
        final PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, scales);
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);


        animator.addListener(new AndesAnimatorListener()
        {

            @Override
            public final void onAnimationCancel(Animator animation) { AndesAnimatorListeners.dispatchCancel(this, animation); }

            @Override
            public final void onAnimationRepeat(Animator animation) { AndesAnimatorListeners.dispatchRepeat(this, animation); }

            @Override
            public final void onAnimationStart(Animator animation) { AndesAnimatorListeners.dispatchStart(this, animation); }

            @Override
            public void onAnimationEnd(Animator animation)
            {

                // Resets scale so an interrupted or overshooting run leaves the view at normal
                // size.
                view.setScaleX(1F);
                view.setScaleY(1F);

                if (endAction != null)
                    endAction.run();

            }

        });

        animator.setDuration(duration);
        // The overshoot can briefly pass maxScale and dip below 1 before settling.
        animator.setInterpolator(new AnticipateOvershootInterpolator());

        return animator;

    }


    /**
     * Converts dp to px with display density, e.g. 100 dp/s at density 2.0 gives 200 px/s.
     */
    public static float pixelPerSecond(final Context context, final float dpPerSecond)
        { return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpPerSecond, context.getResources().getDisplayMetrics());    }


    public static void animateScale(final View view, float maxScale, int duration, Runnable endAction)
        { buildScale(view, maxScale, duration, endAction).start();  }


    public static void animateScale(final View view, float maxScale, int duration)
    { animateScale(view, maxScale, duration, null);    }

    /**
     * Defaults are 1.5x scale over 500 ms.
     */
    public static void animateScale(final View view, Runnable endAction)
        { animateScale(view, 1.5F, 500, endAction);  }

    public static void animateScale(final View view)
        { animateScale(view, null);      }



    /**
     * Use invisible initial view like text 'Good Afternoon', or 'Date'
     * <pre>
     *     View initial = findViewById(R.id.some_view_to_fade_in);
     *     View orig    = findViewById(R.id.some_view_to_fade_out);
     *     fadeCross(initial, orig, duration, initialAction, origAction);
     * </pre>
     *
     * @param initial   View use to fade IN; preferably the initial view to see.
     * @param orig      View use to fade OUT, or the current view on screen.
     * @param duration  The amount of time to fade each view and its counterpart.
     * @param initialAction Action performed after fading in the incoming view.
     * @param origAction    Action performed after fading out the outgoing view.
     */
    public static void fadeCross(View initial, View orig, int duration, Runnable initialAction, Runnable origAction)
    {
        // Both fades start together, so each lasts duration and they overlap fully.
        fadeIn(initial, duration, initialAction);
        fadeOut(orig, duration, origAction);
    }



    /**
     *
     * @param view          The view to fade in.
     * @param duration      The amount of time to fade the view.
     * @param endAction     An action performed after fading the view.
     */
    public static void fadeIn(View view, int duration, Runnable endAction)
    {
        // Sets a listener on the shared view animator, replacing any listener set before on that
        // view.
        view.animate().alpha(1F).setDuration(duration).setListener(new AndesAnimatorListener()
        {
            @Override public final void onAnimationCancel(Animator animation) { AndesAnimatorListeners.dispatchCancel(this, animation); }
            @Override public final void onAnimationRepeat(Animator animation) { AndesAnimatorListeners.dispatchRepeat(this, animation); }
            @Override public final void onAnimationStart(Animator animation) { AndesAnimatorListeners.dispatchStart(this, animation); }
            @Override public void onAnimationEnd(Animator animation) { if (endAction != null) endAction.run(); }
        });

    }



    /**
     *
     * @param view          The view to fade out.
     * @param duration      The amount of time to fade the view.
     * @param endAction     An action performed after fading the view.
     */
    public static void fadeOut(View view, int duration, Runnable endAction)
    {
        // Fades only alpha; the view stays laid out and clickable at alpha 0.
        view.animate().alpha(0F).setDuration(duration).setListener(new AndesAnimatorListener()
        {
            @Override public final void onAnimationCancel(Animator animation) { AndesAnimatorListeners.dispatchCancel(this, animation); }
            @Override public final void onAnimationRepeat(Animator animation) { AndesAnimatorListeners.dispatchRepeat(this, animation); }
            @Override public final void onAnimationStart(Animator animation) { AndesAnimatorListeners.dispatchStart(this, animation); }
            @Override public void onAnimationEnd(Animator animation) { if (endAction != null) endAction.run(); }
        });

    }




}
