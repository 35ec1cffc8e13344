/*
 * Holds the standard Base64 alphabet as the UTF-8 bytes of its 64 characters, filled once by the
 * static initializer when the class loads.
 */
package support.compat;

import adapters.Adapters;

public abstract class Base64
{
    static {
        Bytes empty = Bytes.EMPTY;
        standardAlphabet = Adapters.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // The URL-safe alphabet is encoded but not kept
        Adapters.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
    public static final byte[] standardAlphabet;
}
