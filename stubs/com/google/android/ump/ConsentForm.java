/*
 * Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform),
 * which no public registry serves. Only the members this app calls.
 */
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {

        /** A null error: the form closed normally, or none was needed. */
        void onConsentFormDismissed(FormError formError);
    }
}
