/*
 * Runs the billing manager against the test BillingClient, after each test first waits for a
 * Connected state. Purchases put in with putPurchaseForTest are expected to be handled by kind. A
 * pending one is only reported; an in-app product not in the app's list is consumed with nothing
 * recorded. A listed in-app product is consumed and stamps a donation time. A subscription is
 * acknowledged and stays purchased. The donation timestamp in storageGen decides isPayingInApp for
 * 150 days.
 */
package com.quadatia.andes.billing;

import static com.brameza.picorecorder.app.ApplicationStartTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.billing.common.AndesProduct;
import com.quadatia.andes.billing.common.AndesPurchaseState;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    AndesApplication app;

    @Before
    public void connect() throws Exception {
        app = (AndesApplication) RuntimeEnvironment.getApplication();
        await(() -> ReflectionHelpers.getField(app.billing, "state") == AndesBillingManager.State.Connected);
    }

    /**
     * Turns the callback answer into a plain boolean by polling until it is set.
     */
    private boolean inState(AndesProduct product, AndesPurchaseState state) throws Exception {
        AtomicReference<Boolean> answer = new AtomicReference<>();
        app.billing.isProductInState(product, state, answer::set);
        await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void purchaseFlowEndsWithoutPurchase() throws Exception {
        // Installed two days ago, so ads are due unless a purchase removes them.
        app.storageGen.installedTs(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Both flows are launched, but with no purchase completed nothing may be recorded.
        app.billing.purchase(activity, AndesProduct.S5);
        app.billing.purchase(activity, AndesProduct.BTY);
        idle();

        assertEquals(0L, app.storageGen.donatedTs());
        assertFalse(app.isPayingInApp());
        assertFalse(inState(AndesProduct.SUB_REMOVEADS, AndesPurchaseState.Purchased));
        assertTrue(app.isAds());
    }

    @Test
    public void purchasesPutInAreConsumedAcknowledgedOrSkipped() throws Exception {
        // pending: skipped, nothing recorded
        BillingClient.putPurchaseForTest("big.thank.you", "inapp", 2);
        idle();
        assertTrue(inState(AndesProduct.BTY, AndesPurchaseState.Pending));
        // in-app but not in the app's list: consumed, no donation
        BillingClient.putPurchaseForTest("donate.s1", "inapp", 1);
        idle();
        // A consumed product no longer reads as Purchased.
        assertFalse(inState(AndesProduct.S1, AndesPurchaseState.Purchased));
        assertEquals(0L, app.storageGen.donatedTs());

        // a listed in-app product: consumed, donation recorded
        BillingClient.putPurchaseForTest("donate.s5", "inapp", 1);
        idle();
        assertFalse(inState(AndesProduct.S5, AndesPurchaseState.Purchased));
        // Any non-zero stamp counts as a donation.
        assertTrue(app.storageGen.donatedTs() != 0L);
        assertTrue(app.isPayingInApp());

        // a subscription: acknowledged and kept
        Purchase subscription = BillingClient.putPurchaseForTest("subscription.removeads", "subs", 1);
        idle();
        // The same Purchase object handed back by the test client shows the acknowledgement.
        assertTrue(subscription.isAcknowledged());
        assertTrue(inState(AndesProduct.SUB_REMOVEADS, AndesPurchaseState.Purchased));
    }

    /**
     * Runs the main-looper tasks where the billing callbacks are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void donationCountsFor150Days() {
        long now = System.currentTimeMillis();
        // The limit is inclusive: exactly 150 days ago still counts, and 151 days ago does not.
        app.storageGen.donatedTs(now - TimeUnit.DAYS.toMillis(150));
        assertTrue(app.isPayingInApp());
        app.storageGen.donatedTs(now - TimeUnit.DAYS.toMillis(151));
        assertFalse(app.isPayingInApp());
    }
}
