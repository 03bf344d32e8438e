package com.unity3d.game.config;

/**
 * These fields are public and non-final, so any class can reassign them.
 */
public class MyConstants {
    // The hidden values are not part of these sources, so they stay empty.
    public static String oa1 = "";
    public static String oa10 = "";
    public static String ceker2 = "";
    public static String ceker3 = "";
}
