package com.quadatia.andes.billing.common;

import k2.b_2;

/**
 * Store SKU kinds keyed by the short strings "inapp" and "subs".
 */
public enum AndesSkuType implements b_2<String> {

    InApp("inapp"),
    Subscription("subs");

    private final String id;

    AndesSkuType(final String id) {
        this.id = id;
    }

    /**
     * Resolves by the short id, for example "subs" gives Subscription.
     */
    public static AndesSkuType get(final String id) {
        return d.b_2.f(AndesSkuType.class, id);
    }

    public String id() { return value(); }

    @Override public String value() { return id; }
}
