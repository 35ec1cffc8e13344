/*
 * Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform),
 * which no public registry serves. Only the members this app calls.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    private static Context application;
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() { }

    /**
     * One consent state per application.
     */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    /**
     * No consent form is required here, so the listener is told at once that none was shown.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    /**
     * No privacy options are required here: the form cannot open and the listener gets an error.
     */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(
            new FormError(3, "Privacy options form is not required")));
    }
}
