/*
 * Stand-in for Google Mobile Ads' interstitial (an ad service, not rebuilt): a load succeeds on
 * the main thread unless no network is connected; a shown ad is one placeholder dialog, and
 * closing it is the dismissal.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import placeholder.Placeholder;

public class InterstitialAd {
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private FullScreenContentCallback callback = new FullScreenContentCallback() {};

    private InterstitialAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        boolean online = Placeholder.online(context);
        Placeholder.onMainThread(() -> {
            if (online) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NETWORK_ERROR, Placeholder.OFFLINE));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        Placeholder.showFullScreen(activity, () -> callback.onAdDismissedFullScreenContent());
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
    }
}
