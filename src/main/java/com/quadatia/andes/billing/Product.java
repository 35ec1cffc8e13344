/*
 * Store products, each with a store id and a sku type. value() returns the id, which lets get find
 * a constant from a store id through EnumLookup.byValue.
 */
package com.quadatia.andes.billing;

import com.quadatia.andes.billing.common.AndesSkuType;

import lookup.EnumLookup;
import valued.Valued;

public enum Product implements Valued {

    REMOVEADS("removeads", AndesSkuType.InApp),
    S1       ("donate.s1", AndesSkuType.InApp),
    S2       ("donate.s2", AndesSkuType.InApp),
    S3       ("donate.s3", AndesSkuType.InApp),
    S5       ("donate.s5", AndesSkuType.InApp),
    BTY      ("big.thank.you", AndesSkuType.InApp),
    SUB_REMOVEADS("subscription.removeads", AndesSkuType.Subscription);

    private final String        id;
    private final AndesSkuType  type;

    Product(final String id, final AndesSkuType type) {
        this.id    = id;
        this.type  = type;
    }

    /**
     * Looks a product up by its store id; for example, "donate.s5" gives S5.
     */
    public static Product get(final String id) {
        return EnumLookup.byValue(Product.class, id);
    }

    public String        id() { return value(); }

    public AndesSkuType  type() { return type; }
    /**
     * For example, SUB_REMOVEADS.type(Subscription) is true and REMOVEADS.type(Subscription) is
     * false.
     */
    public boolean       type(final AndesSkuType type) { return this.type == type; }

    @Override public String value() { return id; }

}
