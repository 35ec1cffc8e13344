/*
 * Maps the store sku type strings "inapp" and "subs" to constants; get finds a constant by that
 * string through value().
 */
package com.quadatia.andes.billing.common;

import lookup.EnumLookup;
import valued.Valued;

public enum AndesSkuType implements Valued {

    InApp("inapp"),
    Subscription("subs");

    private final String id;

    AndesSkuType(final String id) {
        this.id = id;
    }

    public static AndesSkuType get(final String id) {
        return EnumLookup.byValue(AndesSkuType.class, id);
    }

    public String id() { return value(); }

    @Override public String value() { return id; }
}
