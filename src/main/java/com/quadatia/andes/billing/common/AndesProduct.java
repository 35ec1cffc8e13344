/*
 * Lists the purchasable products as store id strings, each paired with its AndesProductType: one
 * subscription, and the rest one-time in-app items. value and id both return the store id, and get
 * finds a constant from that id through EnumLookup.
 */
package com.quadatia.andes.billing.common;

import valued.Valued;

import lookup.EnumLookup;

/**
 * Current product definitions.
 */
public enum AndesProduct implements Valued
{

    REMOVEADS           ( "removeads",              AndesProductType.InApp              ),
    S1                  ( "donate.s1",              AndesProductType.InApp              ),
    S2                  ( "donate.s2",              AndesProductType.InApp              ),
    S3                  ( "donate.s3",              AndesProductType.InApp              ),
    S5                  ( "donate.s5",              AndesProductType.InApp              ),
    BTY                 ( "big.thank.you",          AndesProductType.InApp              ),
    SUB_REMOVEADS       ( "subscription.removeads", AndesProductType.Subscription       )
    ;

    private final String          id;
    private final AndesProductType type;

    public AndesProductType type()                  { return type;       }
    /**
     * Compares by identity, so SUB_REMOVEADS.type(AndesProductType.Subscription) is true and
     * REMOVEADS.type(AndesProductType.Subscription) is false.
     */
    public boolean type(AndesProductType type)      { return this.type == type; }
    @Override public String value()                 { return this.id;    }
    public String id()                              { return value();    }

    AndesProduct(String id, AndesProductType type)
    {
        this.id = id;
        this.type = type;
    }


    /**
     * Matches the store id returned by value, so get("donate.s1") returns S1.
     */
    public static AndesProduct get(String id) {
        return (AndesProduct) EnumLookup.byValue(AndesProduct.class, id);
    }



}
