/*
 * Stand-in for Google User Messaging Platform (com.google.android.ump:user-messaging-platform),
 * which no public registry serves. Only the members this app calls.
 */
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() { }

    public static final class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
