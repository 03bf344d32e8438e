package com.unity3d.myads;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/** What the tests look at on the screen, and the device's network. */
public final class Screens {
    private Screens() {}

    /** The showing dialog that holds the view, or null. */
    public static Dialog showingWith(int viewId) {
        // The first match in show order is returned; dialogs that were dismissed are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The full-screen ad shown last (a dialog with a "Close" button), or null. */
    public static AlertDialog lastAd() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The loop walks backwards so the newest dialog with a positive "Close" button wins;
        // dismissed ones still count.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) {
                AlertDialog dialog = (AlertDialog) shown.get(i);
                if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null
                        && "Close".contentEquals(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText())) {
                    return dialog;
                }
            }
        }
        return null;
    }

    public static void close(AlertDialog ad) {
        ad.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the click queued on the main looper before returning.
        ShadowLooper.idleMainLooper();
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Helper.isNetworkConnected report false.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** MyAdsApp hands its task to the main thread from its executor's thread: waits for that thread to end, so that the post is queued. */
    public static void awaitWorkerPost() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads from the executors' default factory are named "pool-N-thread-M"; the wait is
            // up to 30 s for each.
            if (thread.getName().startsWith("pool-")) {
                thread.join(30_000);
            }
        }
    }

    public static void setNoAds(Context context, boolean noAds) {
        // commit() writes synchronously, so the flag is in place before the next read.
        context.getSharedPreferences("isNoads", Context.MODE_PRIVATE).edit().putBoolean("isNoads", noAds).commit();
    }
}
