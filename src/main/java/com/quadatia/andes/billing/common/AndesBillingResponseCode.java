/*
 * Maps each billing response code of the Play Store billing API to a constant holding the numeric
 * code and a readable message. get finds a constant from its numeric code through EnumLookup.
 * value and message return that pair, and constant builds a prefixed form of the name.
 */
package com.quadatia.andes.billing.common;

import valued.Valued;

import lookup.EnumLookup;

/**
 * All connected API Play store responses for billing.
 */
public enum AndesBillingResponseCode implements Valued
{
    /**
     * Codes run from -2 to 8, with OK at 0; every other code reports a failure or an unavailable
     * state.
     */
    FEATURE_NOT_SUPPORTED   ( -2, "Requested feature is not supported by Play Store on the current device"      ),
    SERVICE_DISCONNECTED    ( -1, "Play Store service is not connected now - potentially transient state"      ),
    OK                      (  0, "Success"                                                                    ),
    USER_CANCELED           (  1, "User pressed back or canceled a dialog"                                     ),
    SERVICE_UNAVAILABLE     (  2, "Network connection is down"                                                 ),
    BILLING_UNAVAILABLE     (  3, "Billing API version is not supported for the type requested"                ),
    ITEM_UNAVAILABLE        (  4, "Requested product is not available for purchase"                            ),
    DEVELOPER_ERROR         (  5, "Invalid arguments provided to the API"                                      ),
    ERROR                   (  6, "Fatal error during the API action"                                          ),
    ITEM_ALREADY_OWNED      (  7, "Failure to purchase since item is already owned"                            ),
    ITEM_NOT_OWNED          (  8, "Failure to consume since item is not owned"                                 )
    ;

    private final int    value;
    private final String message;

    AndesBillingResponseCode(int value, String message)
    {
        this.value   = value;
        this.message = message;
    }



    /**
     * Looks up by the number returned by value(), not by ordinal, so get(0) yields OK and get(-2)
     * yields FEATURE_NOT_SUPPORTED.
     */
    public static AndesBillingResponseCode get(int value) { return (AndesBillingResponseCode) EnumLookup.byValue(AndesBillingResponseCode.class, value); }



    public String constant()
    {
        // Prefixes the enum name, so ITEM_NOT_OWNED gives BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED.
        return "BILLING_RESPONSE_RESULT_" + name();
    }

    @Override
    public Integer value()
    {
        return value;
    }

    public String message() { return message; }




}
