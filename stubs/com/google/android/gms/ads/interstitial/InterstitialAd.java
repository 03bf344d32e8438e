/*
 * Stand-in for Google Mobile Ads' interstitial (an ad service, not rebuilt): a load succeeds on
 * the main thread unless no network is connected; a loaded ad shows once, as one placeholder
 * dialog, and closing it is the dismissal.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import placeholder.FullScreenAd;

public class InterstitialAd {
    private static final int ERROR_CODE_NETWORK_ERROR = 2;
    private static final int ERROR_CODE_NOT_READY = 1;

    private final FullScreenAd ad;
    private FullScreenContentCallback callback = new FullScreenContentCallback() {};

    private InterstitialAd(FullScreenAd ad) {
        this.ad = ad;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        FullScreenAd ad = new FullScreenAd();
        ad.load(context, () -> loadCallback.onAdLoaded(new InterstitialAd(ad)),
                message -> loadCallback.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NETWORK_ERROR, message)));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (!ad.show(activity, () -> callback.onAdDismissedFullScreenContent())) {
            callback.onAdFailedToShowFullScreenContent(new AdError(ERROR_CODE_NOT_READY, "The ad was already shown"));
            return;
        }
        callback.onAdShowedFullScreenContent();
        callback.onAdImpression();
    }
}
