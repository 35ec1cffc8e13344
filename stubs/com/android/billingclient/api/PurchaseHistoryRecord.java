/*
 * Stand-in for Google Play Billing Library (com.android.billingclient:billing), which no public
 * registry serves. Only the members this app calls.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * The latest purchase of a product, also after it was consumed.
 */
public final class PurchaseHistoryRecord {

    private final String productId;
    private final String purchaseToken;

    PurchaseHistoryRecord(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
