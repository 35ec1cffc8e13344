/*
 * Payload for a donation analytics event that adds purchase details (sku, order, purchase time and
 * token, signature, raw JSON and package) to the base fields. toString prints every field in
 * quotes, so a null field shows as null.
 */
package com.quadatia.epic.atom.dto;

public class AnalyticsEventDonate extends AnalyticsEvent {

    public String sku;
    public String orderId;
    public Long purchaseTime;
    public String purchaseToken;
    public String signature;
    public String originalJson;
    public String packageName;

    public AnalyticsEventDonate() {
        super();
    }

    /**
     * The argument order puts packageName before originalJson, unlike the field order, so pass
     * positional arguments with care.
     */
    public AnalyticsEventDonate(Long timestamp, String deviceId, String appId, String sku, String orderId, Long purchaseTime, String purchaseToken, String signature, String packageName, String originalJson) {
        super(timestamp, deviceId, appId);

        this.sku = sku;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.signature = signature;
        this.packageName = packageName;
        this.originalJson = originalJson;
    }

    @Override
    public String toString() {
        return "AnalyticsEventDonate { timestamp: \"" + timestamp + "\", deviceId: \"" + deviceId + "\", appId: \"" + appId + "\", sku: \"" + sku + "\", orderId: \"" + orderId + "\", purchaseTime: \"" + purchaseTime + "\", purchaseToken: \"" + purchaseToken + "\", signature: \"" + signature + "\", packageName: \"" + packageName + "\", originalJson: \"" + originalJson + "\" }";
    }
}
