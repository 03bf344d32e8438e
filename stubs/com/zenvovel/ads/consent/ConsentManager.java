/*
 * Stand-in for the Zenvovel ad SDK's consent manager (an ad service, not rebuilt): asks once in a
 * plain dialog and keeps the answer.
 */
package com.zenvovel.ads.consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

public final class ConsentManager {
    private static final String PREFS = "zenvovel_consent";
    private static final String KEY = "consent";

    private ConsentManager() {}

    public static void requestIfRequired(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.contains(KEY)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("Allow ads that are personalised for you?")
                .setCancelable(false)
                .setPositiveButton("Allow", (d, w) -> prefs.edit().putBoolean(KEY, true).apply())
                .setNegativeButton("Deny", (d, w) -> prefs.edit().putBoolean(KEY, false).apply())
                .show();
    }

    /** The kept answer, or null while the user has not answered. */
    public static Boolean isConsentGiven(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.contains(KEY) ? prefs.getBoolean(KEY, false) : null;
    }
}
