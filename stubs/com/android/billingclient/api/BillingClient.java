/*
 * Stand-in for Google Play Billing Library (com.android.billingclient:billing), which no public
 * registry serves. Only the members this app calls. It answers unpaid: the account holds no
 * purchase and a purchase flow ends with USER_CANCELED; only a test's own call
 * (putPurchaseForTest) puts a purchase in. Listeners run on the main thread, as with the real
 * client.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BillingClient {

    /** Response codes of the real BillingResponseCode. */
    static final int SERVICE_DISCONNECTED = -1;
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int ITEM_NOT_OWNED = 8;

    static final int PURCHASED = 1;

    /** The client built last: the one a test's purchase goes to. */
    private static volatile BillingClient latest;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    /** Purchases in the account that are not consumed. */
    private final List<Purchase> owned = new CopyOnWriteArrayList<>();
    /** Latest completed purchase of each product, consumed or not. */
    private final Map<String, Purchase> history = new ConcurrentHashMap<>();
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * TEST ONLY: a purchase made outside the app, put into the account of the client built last;
     * a connected client's listener hears of it, as Play tells it of such purchases.
     */
    public static Purchase putPurchaseForTest(String productId, String productType, int purchaseState) {
        final BillingClient client = latest;
        final Purchase purchase = new Purchase(productId, productType, UUID.randomUUID().toString(), purchaseState);
        client.owned.add(purchase);
        if (purchaseState == PURCHASED) {
            client.history.put(productId, purchase);
        }
        if (client.ready) {
            final List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            client.main.post(() -> client.listener.onPurchasesUpdated(new BillingResult(OK), purchases));
        }
        return purchase;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(OK));
        });
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        final List<ProductDetails> details = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.products) {
                details.add(new ProductDetails(product.productId, product.productType));
            }
        }
        final BillingResult result = new BillingResult(ready ? OK : SERVICE_DISCONNECTED);
        main.post(() -> detailsListener.onProductDetailsResponse(result, details));
    }

    /**
     * The flow opens, and with no way to pay here the user leaves it: USER_CANCELED, no purchase.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(SERVICE_DISCONNECTED);
        }
        main.post(() -> listener.onPurchasesUpdated(new BillingResult(USER_CANCELED), null));
        return new BillingResult(OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        final List<Purchase> purchases = new ArrayList<>();
        if (ready) {
            for (Purchase purchase : owned) {
                if (purchase.productType.equals(params.productType)) {
                    purchases.add(purchase);
                }
            }
        }
        final BillingResult result = new BillingResult(ready ? OK : SERVICE_DISCONNECTED);
        main.post(() -> purchasesListener.onQueryPurchasesResponse(result, purchases));
    }

    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener historyListener) {
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        if (ready) {
            for (Purchase purchase : history.values()) {
                if (purchase.productType.equals(params.productType)) {
                    records.add(new PurchaseHistoryRecord(purchase.productId, purchase.purchaseToken));
                }
            }
        }
        final BillingResult result = new BillingResult(ready ? OK : SERVICE_DISCONNECTED);
        main.post(() -> historyListener.onPurchaseHistoryResponse(result, records));
    }

    /**
     * Removes a completed purchase from the account; anything else is not owned.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        final Purchase purchase = completed(params.purchaseToken);
        final boolean consumed = ready && purchase != null && owned.remove(purchase);
        main.post(() -> consumeListener.onConsumeResponse(
            new BillingResult(consumed ? OK : ready ? ITEM_NOT_OWNED : SERVICE_DISCONNECTED), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener acknowledgeListener) {
        final Purchase purchase = completed(params.purchaseToken);
        final boolean acknowledged = ready && purchase != null;
        if (acknowledged) {
            purchase.acknowledged = true;
        }
        main.post(() -> acknowledgeListener.onAcknowledgePurchaseResponse(
            new BillingResult(acknowledged ? OK : ready ? ITEM_NOT_OWNED : SERVICE_DISCONNECTED)));
    }

    /** The owned, completed purchase with this token, or null. */
    private Purchase completed(String token) {
        for (Purchase purchase : owned) {
            if (purchase.purchaseToken.equals(token) && purchase.purchaseState == PURCHASED) {
                return purchase;
            }
        }
        return null;
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            final BillingClient client = new BillingClient(listener);
            latest = client;
            return client;
        }
    }
}
