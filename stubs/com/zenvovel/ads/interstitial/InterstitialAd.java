/*
 * Stand-in for the Zenvovel ad SDK's interstitial (an ad service, not rebuilt): a loaded ad shows
 * as one placeholder dialog, and closing it is the dismissal; with no connected network the load
 * fails.
 */
package com.zenvovel.ads.interstitial;

import android.content.Context;

import com.zenvovel.ads.AdError;

import placeholder.FullScreenAd;

public class InterstitialAd {
    public interface Listener {
        void onInterstitialLoaded(InterstitialAd interstitialAd);

        void onInterstitialFailedToLoad(InterstitialAd interstitialAd, AdError error);

        void onInterstitialShown(InterstitialAd interstitialAd);

        void onInterstitialClicked(InterstitialAd interstitialAd);

        void onInterstitialImpression(InterstitialAd interstitialAd);

        void onInterstitialDismissed(InterstitialAd interstitialAd);

        void onInterstitialFailedToShow(InterstitialAd interstitialAd, AdError error);
    }

    private final Context context;
    private final String adUnitId;
    private Listener listener;
    private final FullScreenAd ad = new FullScreenAd();

    public InterstitialAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.load(context, () -> listener.onInterstitialLoaded(this),
                message -> listener.onInterstitialFailedToLoad(this, new AdError(message)));
    }

    public void showAd() {
        if (!ad.show(context, () -> listener.onInterstitialDismissed(this))) {
            listener.onInterstitialFailedToShow(this, new AdError("No ad is loaded"));
            return;
        }
        listener.onInterstitialShown(this);
        listener.onInterstitialImpression(this);
    }
}
