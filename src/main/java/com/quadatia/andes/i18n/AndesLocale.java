package com.quadatia.andes.i18n;

import valued.Valued;

/**
 * The languages the app offers; the code is what the storage keeps.
 */
public enum AndesLocale implements Valued
{
    English     ( "en" ),
    Spanish     ( "es" ),
    Portuguese  ( "pt" ),
    French      ( "fr" ),
    German      ( "de" ),
    Italian     ( "it" ),
    Russian     ( "ru" ),
    Turkish     ( "tr" ),
    Chinese     ( "zh" ),
    Japanese    ( "ja" ),
    Korean      ( "ko" ),
    /**
     * "in" is the code Java's Locale has long used for Indonesian, in place of "id".
     */
    Indonesian  ( "in" ),
    Thai        ( "th" );

    public final String code;

    AndesLocale(String code) { this.code = code; }

    /**
     * Stored values follow the code, not the constant name. Changing a code leaves the values
     * already stored unmatched.
     */
    @Override public String value() { return code; }
}
