package A0;

import com.quadatia.andes.ui.animation.AndesAnimationCommon;

import promo.PromoController;

/**
 * Pulses the ad/promo view; kind 13 is the only one made.
 */
public final class PromoPulse implements Runnable {

    public final Object target;

    /**
     * kind is not kept, so every instance pulses the same way.
     */
    public PromoPulse(final Object target, final int kind) {
        this.target = target;
    }

    @Override
    public void run() {
        // target must be a PromoController, or the cast throws when the pulse runs.
        AndesAnimationCommon.animateScale(((PromoController) target).view, 1.5f, 750);
    }
}
