package C;

import com.quadatia.epic.function.EpicConsumer;

import promo.RemoveAdsStateCallback;

/**
 * Hands the billing answer on the remove-ads subscription to a RemoveAdsStateCallback; kind 24 is
 * the only one made.
 */
public final class d_2 implements EpicConsumer<Boolean> {

    public final Object target;

    /**
     * kind is not kept, so every instance forwards the same way.
     */
    public d_2(final Object target, final int kind) {
        this.target = target;
    }

    /**
     * target must be a RemoveAdsStateCallback; the cast is checked on each answer. The answer is
     * passed on as it is, null included.
     */
    @Override
    public void accept(final Boolean subscribed) {
        ((RemoveAdsStateCallback) target).accept(subscribed);
    }
}
