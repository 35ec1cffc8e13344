/*
 * Stand-in for Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no public
 * registry serves. Only the members this app calls.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus status);
}
