/*
 * Adds ad consent, ad SDK startup, promotion and the main menu's purchase, rating, sharing,
 * contact and privacy entries on top of the base activity. onCreate fills the shared AdsDelegate:
 * it stores the application on it, points the application's ads manager at this activity, requests
 * a consent update, starts the Mobile Ads SDK when consent allows ads, and builds the
 * PromoController. onCreate must run before onResume and onPrepareOptionsMenu, because both read
 * adsDelegate.promo and adsDelegate.app. Menu handling resolves each known item itself and passes
 * the rest to the superclass.
 */
package app.base;

import G.ShareIntentBuilder;

import app.ads.AdInitListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quadatia.andes.ads.AndesAdsManager;
import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.billing.common.AndesProduct;
import com.quadatia.andes.billing.common.AndesPurchaseState;
import com.quadatia.andes.log.AndesLogger;
import com.quadatia.andes.resource.general.GenStrings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import compat.BuildFlags;
import app.compat.LogHolder;

import delegate.AdsDelegate;

import promo.PromoController;
import promo.PromoSetup;
import promo.RemoveAdsStateCallback;

import text.Texts;

public abstract class AdsActivity extends BaseActivity {

    /* delegate properties */

    public final AdsDelegate adsDelegate;

    /* constructor */

    public AdsActivity() {
        // Passes the ads layout, false for display-home-as-up and true for show-title, in the
        // order BaseActivity's constructor takes them.
        super(R.layout.base_ads_layout, false, true);
        // The delegate exists from construction on, but onCreate assigns its app and promo fields,
        // which every later handler reads.
        this.adsDelegate = new AdsDelegate(AdsActivity.this);
    }

    /* Activity override functions */

    @Override
    @CallSuper
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        // The base onCreate runs first, so the content view and toolbar exist before the ad setup
        // below.
        super.onCreate(savedInstanceState);
        final AdsDelegate adsDelegate = this.adsDelegate;
        final boolean flag = BuildFlags.enabled;
        final Activity activity = adsDelegate.activity;
        // Caches the application on the delegate in the same expression that reads its ads
        // manager; the menu handlers later reach billing, strings and the ads manager through
        // adsDelegate.app.
        final AndesAdsManager ads = (adsDelegate.app = (AndesApplication) activity.getApplicationContext()).ads;
        // The manager keeps the activity because the SDK start below reads ads.activity rather
        // than this local; the ads manager itself is passed as both listeners of the consent
        // update.
        ads.activity = activity;
        (ads.consentInfo = UserMessagingPlatform.getConsentInformation(activity))
                .requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(), ads, ads);
        // The consent information is stored on the manager before this check, and
        // onPrepareOptionsMenu later reads its privacy options status from the same field.
        if (ads.consentInfo.canRequestAds()) {
            // getAndSet sets the shared flag and returns its old value, so only the first onCreate
            // that reaches here on this ads manager starts the SDK; a later onCreate, for example
            // after rotation, skips it.
            if (!ads.adsInitialized.getAndSet(true)) {
                MobileAds.initialize(ads.activity, new AdInitListener());
            }
        }
        // The PromoSetup instance is not kept; only its construction with the activity matters
        // here.
        new PromoSetup(activity);
        // The controller gets the view id, ad unit id and ad size held on the delegate, and
        // onResume and onPrepareOptionsMenu read it back from adsDelegate.promo.
        adsDelegate.promo = new PromoController(
                activity, adsDelegate.adViewId, adsDelegate.adUnitId, adsDelegate.adSize);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        final AdsDelegate adsDelegate = this.adsDelegate;
        final PromoController promo = adsDelegate.promo;
        // The menu uses the same two-day threshold: at 2 or more days since install the remove-ads
        // item shows and the rate item hides, unless showAllOptions is set.
        final boolean installedLongEnough = promo.app.installedDays() >= 2L;
        final AndesApplication app = promo.app;
        // A donation 150 days ago or fewer counts as recent; 150 is included and 151 is not.
        final boolean donatedRecently = app.donatedDays() <= 150L;
        final RemoveAdsStateCallback callback = new RemoveAdsStateCallback(promo, donatedRecently, installedLongEnough);
        // Asks billing whether the remove-ads subscription is purchased, handing over a wrapped
        // callback that carries the promo controller and both flags computed above.
        app.billing.isProductInState(AndesProduct.SUB_REMOVEADS, AndesPurchaseState.Purchased, new C.d_2(callback, 24));
        final PromoController currentPromo = adsDelegate.promo;
        // With showAllOptions set, the promotion fires less often: on every 25th counted resume
        // instead of every 5th.
        final int interval = currentPromo.showAllOptions ? 25 : 5;
        // The counter is raised by BaseActivity.onResume, which already ran through
        // super.onResume; with interval 5, counts 5, 10 and 15 qualify, while 6 through 9 do not.
        if (currentPromo.app.storageGen.activity() % interval == 0L) {
            // The promotion is posted on the main handler with a 3000 ms delay instead of running
            // inside onResume.
            currentPromo.app.mainHandler.postDelayed(new A0.PromoPulse(currentPromo, 13), 3000L);
        }
    }

    /* Activity override addition functions */

    @Override
    @CallSuper
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        final AdsDelegate adsDelegate = this.adsDelegate;
        final int itemId = item.getItemId();
        final Activity activity = adsDelegate.activity;
        // Each handled item falls through to return true; an unknown item goes to the superclass,
        // and false is returned only when the superclass also declines it.
        if (itemId == R.id.i_menuMain_removeAds) {
            // Purchases are launched with the activity, not the application context, as their
            // host.
            adsDelegate.app.billing.purchase(activity, AndesProduct.S5);
        } else if (itemId == R.id.i_menuMain_bigThankYou) {
            adsDelegate.app.billing.purchase(activity, AndesProduct.BTY);
        } else if (itemId == R.id.i_menuMain_rate) {
            final Context context = adsDelegate.app;
            final Uri uri = Uri.parse(Texts.format("market://details?id=%s", context.getPackageName()));
            // FLAG_ACTIVITY_NEW_TASK is needed because the application context starts this intent.
            final Intent intent = new Intent("android.intent.action.VIEW", uri)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Any failure, such as no app handling the market URI, is logged as a warning, and the
            // item still counts as handled.
            try {
                context.startActivity(intent);
            } catch (Throwable e) {
                final AndesLogger warnLogger = LogHolder.logger;
                // The log message is the stack trace text with thread details added, and the
                // throwable itself is also passed to Log.w.
                final String message = AndesLogger.withThreadInfo(Texts.stackTrace(e));
                Log.w(warnLogger.tag, message, e);
            }
        } else if (itemId == R.id.i_menuMain_moreApps) {
            final Context context = adsDelegate.app;
            // Searches the store for the publisher's apps; the plus in the query stands for a
            // space.
            final Uri uri = Uri.parse(Texts.format("market://search?q=pub:%s", "Sample+Studio"));
            final Intent intent = new Intent("android.intent.action.VIEW", uri)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                // Failures are handled the same way as for the rate item.
                context.startActivity(intent);
            } catch (Throwable e) {
                final AndesLogger warnLogger = LogHolder.logger;
                final String message = AndesLogger.withThreadInfo(Texts.stackTrace(e));
                Log.w(warnLogger.tag, message, e);
            }
        } else if (itemId == R.id.i_menuMain_privacyOptions) {
            final AndesAdsManager ads = adsDelegate.app.ads;
            // The ads manager is passed as the form's listener; onPrepareOptionsMenu shows this
            // item only when consent reports that privacy options are required.
            UserMessagingPlatform.showPrivacyOptionsForm(activity, ads);
        } else if (itemId == R.id.i_menuMain_share) {
            final GenStrings strings = adsDelegate.app.stringGen;
            final String chooserTitle = strings.shareTitle;
            // The builder owns the base share intent, which gets its subject, text and MIME type
            // before createChooserIntent wraps it.
            final ShareIntentBuilder shareBuilder = new ShareIntentBuilder(activity);
            shareBuilder.chooserTitle = chooserTitle;
            final Intent shareIntent = shareBuilder.intent;
            shareIntent.putExtra("android.intent.extra.SUBJECT", strings.shareSubject);
            shareIntent.putExtra("android.intent.extra.TEXT", (CharSequence) strings.shareText);
            shareIntent.setType("text/plain; charset=UTF-8");
            final Intent chooserIntent = shareBuilder.createChooserIntent();
            try {
                // Unlike the store links, share and contact start from the activity itself, so no
                // new-task flag is needed.
                activity.startActivity(chooserIntent);
            } catch (Throwable e) {
                final AndesLogger warnLogger = LogHolder.logger;
                final String message = AndesLogger.withThreadInfo(Texts.stackTrace(e));
                Log.w(warnLogger.tag, message, e);
            }
        } else if (itemId == R.id.i_menuMain_contact) {
            final GenStrings strings = adsDelegate.app.stringGen;
            final String subject = strings.contactSubject;
            // ACTION_SENDTO with mailto data opens a mail app; if none is installed, the failure is
            // logged.
            final Intent intent = new Intent("android.intent.action.SENDTO")
                    .setData(Uri.parse(Texts.format("mailto:%s", strings.contactEmail)))
                    .putExtra("android.intent.extra.SUBJECT", subject)
                    .putExtra("android.intent.extra.TEXT", strings.contactText);
            try {
                activity.startActivity(intent);
            } catch (Throwable e) {
                final AndesLogger warnLogger = LogHolder.logger;
                final String message = AndesLogger.withThreadInfo(Texts.stackTrace(e));
                Log.w(warnLogger.tag, message, e);
            }
        } else if (!super.onOptionsItemSelected(item)) {
            // Reached only for items that no branch above handles and that the superclass rejects.
            return false;
        }
        return true;
    }

    /**
     * Final, so subclasses cannot change which of these items appear; findItem returns null for
     * items missing from a subclass's menu, and the matching block is then skipped.
     */
    @Override
    @CallSuper
    public final boolean onPrepareOptionsMenu(@NonNull final Menu menu) {
        // The superclass result is ignored and true is always returned, so the menu is always
        // shown.
        super.onPrepareOptionsMenu(menu);
        final AdsDelegate adsDelegate = this.adsDelegate;
        final MenuItem removeAdsItem = menu.findItem(R.id.i_menuMain_removeAds);
        if (removeAdsItem != null) {
            final PromoController promo = adsDelegate.promo;
            // With showAllOptions false, days 0 and 1 show only rate and day 2 onward shows only
            // remove-ads; with it true, both show.
            removeAdsItem.setVisible(promo.showAllOptions || promo.app.installedDays() >= 2L);
        }
        final MenuItem rateItem = menu.findItem(R.id.i_menuMain_rate);
        if (rateItem != null) {
            final PromoController promo = adsDelegate.promo;
            rateItem.setVisible(promo.showAllOptions || promo.app.installedDays() < 2L);
        }
        final MenuItem privacyItem = menu.findItem(R.id.i_menuMain_privacyOptions);
        if (privacyItem != null) {
            // Visible only when the consentInfo stored in onCreate reports REQUIRED.
            privacyItem.setVisible(adsDelegate.app.ads.consentInfo.getPrivacyOptionsRequirementStatus()
                    == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED);
        }
        return true;
    }
}
