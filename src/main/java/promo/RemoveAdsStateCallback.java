package promo;

import android.view.View;

/**
 * Shows the ad/promo view from the second installed day on to a user who pays nothing (no recent
 * donation, no subscription), and hides it otherwise.
 */
public final class RemoveAdsStateCallback {

    public final PromoController promo;
    public final boolean donatedRecently;
    public final boolean installedLongEnough;

    public RemoveAdsStateCallback(final PromoController promo, final boolean donatedRecently,
            final boolean installedLongEnough) {
        this.promo = promo;
        this.donatedRecently = donatedRecently;
        this.installedLongEnough = installedLongEnough;
    }

    /**
     * Billing may answer off the main thread, so the view is set there.
     */
    public void accept(final boolean subscribed) {
        // Shown only when all three hold; e.g. a subscriber on the second day sees nothing.
        final boolean show = installedLongEnough && !donatedRecently && !subscribed;
        // show is worked out here and captured, so the posted task uses this call's answer.
        promo.app.mainHandler.post(() -> promo.view.setVisibility(show ? View.VISIBLE : View.GONE));
    }
}
