package promo;

import android.app.Activity;
import android.view.View;

import app.base.R;

/**
 * Hides the ad/promo view until RemoveAdsStateCallback has the billing answer.
 */
public final class PromoSetup {

    public PromoSetup(final Activity activity) {
        // Hidden from the start, so it never shows before billing answers.
        activity.findViewById(R.id.base_ad).setVisibility(View.GONE);
    }
}
