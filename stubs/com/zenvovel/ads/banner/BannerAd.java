/*
 * Stand-in for the Zenvovel ad SDK's banner (an ad service, not rebuilt): a loaded banner is a
 * solid placeholder block with the word "Ad"; with no connected network the load fails.
 */
package com.zenvovel.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenvovel.ads.AdError;
import com.zenvovel.ads.AdSize;

import placeholder.Placeholder;

public class BannerAd extends FrameLayout {
    public interface Listener {
        void onBannerLoaded(BannerAd bannerAd);

        void onBannerFailedToLoad(BannerAd bannerAd, AdError error);

        void onBannerClicked(BannerAd bannerAd);

        void onBannerImpression(BannerAd bannerAd);
    }

    private AdSize adSize = AdSize.HEIGHT_250;
    private String adUnitId;
    private Listener listener;

    public BannerAd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        boolean online = Placeholder.online(getContext());
        Placeholder.onMainThread(() -> {
            if (!online) {
                listener.onBannerFailedToLoad(this, new AdError(Placeholder.OFFLINE));
                return;
            }
            removeAllViews();
            addView(Placeholder.block(getContext(), adSize.getHeightDp()));
            listener.onBannerLoaded(this);
            listener.onBannerImpression(this);
        });
    }
}
