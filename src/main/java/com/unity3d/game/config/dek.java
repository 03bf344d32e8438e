package com.unity3d.game.config;

/**
 * The same reference is returned, so null in gives null out.
 */
public class dek {
    // The app's own decoding is not part of these sources: the value comes back unchanged.
    public static String decode(String value) {
        return value;
    }
}
