/*
 * Names the purchase states by their numeric codes, and get turns a code back into a state through
 * EnumLookup.
 */
package com.quadatia.andes.billing.common;

import valued.Valued;

import lookup.EnumLookup;

/**
 * Purchase states of a billing purchase.
 */
public enum AndesPurchaseState implements Valued
{
    Purchased          ( 1 ),
    Pending            ( 2 ),
    /**
     * Declared last, so its ordinal is 2 while its code is 0; conversions must use value or id,
     * never ordinal.
     */
    UnspecifiedState   ( 0 );

    private final int id;

    AndesPurchaseState(int id) { this.id = id; }

    @Override
    public Integer value() { return id; }

    public int id() { return value(); }



    public static AndesPurchaseState get(int state) { return (AndesPurchaseState) EnumLookup.byValue(AndesPurchaseState.class, state); }

}
