/*
 * Stand-in support, not an ad network: what the ad stand-ins in stubs/ share. The device's
 * network state, the main thread, and the plain "Ad" placeholder that takes the place of an ad.
 */
package placeholder;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class Placeholder {
    public static final String OFFLINE = "No network connection";

    private Placeholder() {}

    public static boolean online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void onMainThread(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** A solid block with the word "Ad", heightDp tall. */
    public static TextView block(Context context, int heightDp) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(32);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(0xFF, 0xC1, 0x07));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(Math.round(heightDp * context.getResources().getDisplayMetrics().density));
        return view;
    }

    /** A full-screen ad: one dialog with the block and a close button; closing it runs onClosed. */
    public static void showFullScreen(Context context, Runnable onClosed) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(block(context, 360))
                .setPositiveButton("Close", null)
                .setCancelable(false)
                .create();
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
    }
}
