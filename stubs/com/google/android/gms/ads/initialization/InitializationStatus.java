/*
 * Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no public
 * registry serves. Only the members this app calls.
 */
package com.google.android.gms.ads.initialization;

/**
 * The state of the ad adapters after initialization; no adapters here.
 */
public final class InitializationStatus {

    public InitializationStatus() { }
}
