package promo;

import android.app.Activity;
import android.view.View;

import com.quadatia.andes.app.AndesApplication;

/**
 * An ads screen's ad/promo view and its options.
 */
public final class PromoController {

    public final AndesApplication app;
    public final View view;

    /** Shows remove-ads and rate together, and pulses the view every 25th resume, not every 5th. */
    public boolean showAllOptions;

    /**
     * The ads stand-in has no banner to load, so the ad unit and size go unused and the view is
     * the layout's own.
     */
    public PromoController(final Activity activity, final int adViewId, final String adUnitId, final int adSize) {
        // The application class must extend AndesApplication, or this throws ClassCastException.
        this.app = (AndesApplication) activity.getApplicationContext();
        // Null when the layout has no view with this id, e.g. before setContentView.
        this.view = activity.findViewById(adViewId);
    }
}
