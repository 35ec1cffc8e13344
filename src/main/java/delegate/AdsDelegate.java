package delegate;

import android.app.Activity;

import app.base.R;

import com.quadatia.andes.app.AndesApplication;

import promo.PromoController;

/**
 * An ads screen's setup for AdsActivity: the ad/promo view and what onCreate adds.
 */
public final class AdsDelegate {

    public final Activity activity;

    /** The ad/promo view of base_ads_layout. */
    public final int adViewId = R.id.base_ad;
    /** The banner's ad unit, which no file gives: empty, like the hidden texts. */
    public final String adUnitId = "";
    /** The banner height, dp. */
    public final int adSize = 50;

    /**
     * Null until the ads screen's onCreate fills them in; the constructor sets only the activity.
     */
    public AndesApplication app;
    public PromoController promo;

    public AdsDelegate(final Activity activity) {
        this.activity = activity;
    }
}
