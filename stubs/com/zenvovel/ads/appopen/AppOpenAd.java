/*
 * Stand-in for the Zenvovel ad SDK's app-open ad (an ad service, not rebuilt): a loaded ad shows
 * as one placeholder dialog, and closing it is the dismissal; with no connected network the load
 * fails.
 */
package com.zenvovel.ads.appopen;

import android.app.Activity;
import android.app.Application;

import com.zenvovel.ads.AdError;

import placeholder.FullScreenAd;

public class AppOpenAd {
    public interface Listener {
        void onAppOpenLoaded(AppOpenAd ad);

        void onAppOpenFailedToLoad(AppOpenAd ad, AdError error);

        void onAppOpenDismissed(AppOpenAd ad);

        void onAppOpenImpression(AppOpenAd ad);

        void onAppOpenClicked(AppOpenAd ad);

        void onAppOpenFailedToShow(AppOpenAd ad, AdError error);

        void onAppOpenShown(AppOpenAd ad);
    }

    private final Application application;
    private final String adUnitId;
    private Listener listener;
    private final FullScreenAd ad = new FullScreenAd();

    public AppOpenAd(Application application, String adUnitId) {
        this.application = application;
        this.adUnitId = adUnitId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.load(application, () -> listener.onAppOpenLoaded(this),
                message -> listener.onAppOpenFailedToLoad(this, new AdError(message)));
    }

    public boolean isAvailable() {
        return ad.isLoaded();
    }

    public void showAd(Activity activity) {
        if (!ad.show(activity, () -> listener.onAppOpenDismissed(this))) {
            listener.onAppOpenFailedToShow(this, new AdError("No ad is loaded"));
            return;
        }
        listener.onAppOpenShown(this);
        listener.onAppOpenImpression(this);
    }
}
