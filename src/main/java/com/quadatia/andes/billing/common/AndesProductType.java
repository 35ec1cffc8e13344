/*
 * Tells one-time in-app products apart from subscriptions by the short type id the billing API
 * uses, "inapp" or "subs". get finds a type from that id through EnumLookup.
 */
package com.quadatia.andes.billing.common;

import valued.Valued;

import lookup.EnumLookup;

/**
 * Product types to differentiate in-app products and subscriptions.
 */
public enum AndesProductType implements Valued
{
    InApp                   ( "inapp"   ),
    Subscription            ( "subs"    );

    private final String id;

    AndesProductType(String id) { this.id = id; }

    public static AndesProductType get(String id) { return (AndesProductType) EnumLookup.byValue(AndesProductType.class, id); }

    @Override
    public String value() { return this.id; }

    public String id() { return value(); }


}
