/*
 * Shows full-screen interstitial ads for a host activity that it listens to, and keeps a shown
 * flag and a time total in the "MyPrefsFile" preferences. The constructor resets both stored
 * values to false and 0, then starts the first ad load. Calling a() shows the held ad, or starts a
 * new load when none is ready. When an ad is dismissed, the flag is set, three minutes are added
 * through extendTimer and the next ad is fetched. The activity, flag, time total and countdown are
 * static, so every instance shares them and the last one constructed supplies the preferences
 * context.
 */
package com.unity3d.myads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mojang.minecraftpe.ActivityListener;
import com.mojang.minecraftpe.MainActivity;

public class AdInter implements ActivityListener {
    private static final String PREFS_NAME = "MyPrefsFile";
    private static final String IS_SHOWN_KEY = "isShown";
    private static final String TIME_KEY = "time";
    /**
     * Mirrors the stored flag. extendTimer only starts a countdown while this is true.
     */
    private static boolean mIsShown;
    /**
     * Running total in milliseconds. Only extendTimer grows it and only the countdown's onFinish
     * clears it; the countdown's ticks never lower it.
     */
    private static int mTimeLeft;
    private static CountDownTimer countdown;
    /**
     * Static setIsShown and updateTimeLeft read preferences through this, so they need an AdInter
     * to have been constructed first.
     */
    private static Activity mContext;
    private InterstitialAd interstitialAd;
    private boolean loading;


    private Handler mHandler;
    /**
     * Starts true. This class only ever sets it to false, on a failed load or a failed show.
     */
    public static boolean shown = true;

    /**
     * mContext must be assigned before the preference writes below. apply() updates the in-memory
     * preferences at once, so the reads that follow return false and 0.
     */
    public AdInter(Activity context) {
        mContext = context;
        setIsShown(false);
        mHandler = new Handler();
        mIsShown = getIsShown();
        updateTimeLeft(0);
        mTimeLeft = getTimeLeft();
        loadAdMob();
    }

    private void loadAdMob(){
        // A request is made only when no ad is held and none is loading. Dismissal clears the
        // field and calls back here to fetch the next ad.
        if (interstitialAd == null && !loading) {
            loading = true;
            // The load runs through Helper.mActivity, not the constructor's activity, so
            // MyAdsApp.initApp or another setter must have filled it first.
            InterstitialAd.load(Helper.mActivity,"", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd ad) {
                    loading = false;
                    interstitialAd = ad;
                    if (interstitialAd == null) {
                        return;
                    }
                    interstitialAd.setFullScreenContentCallback(
                            new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // The field is cleared before loadAdMob, because loadAdMob
                                    // only requests when no ad is held. The flag is set before
                                    // extendTimer, because extendTimer starts a countdown only
                                    // while mIsShown is true.
                                    interstitialAd = null;
                                    setIsShown(true);
                                    extendTimer();
                                    loadAdMob();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdInter.shown = false;
                                    // The failed ad is dropped and the next one is fetched.
                                    interstitialAd = null;
                                    loadAdMob();
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                }
                            });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // Only the loading guard is released. No retry is made here, so the next load
                    // waits for a() or a dismissal.
                    loading = false;
                    AdInter.shown = false;
                }
            });
        }

    }

    /**
     * Waits 20000 ms if the flag is set at call time and 10000 ms if it is not. It then re-reads
     * the stored flag and adds three minutes only if that flag is still set.
     */
    public void start() {
        int delay = mIsShown ? 20000 : 10000;
        mHandler.postDelayed(new Runnable() {
            public void run() {
                if (getIsShown()) {
                    extendTimer();
                }
            }
        }, delay);
    }

    /**
     * Adds 180000 ms and stores the total. For example, a first dismissal takes 0 to 180000 and
     * starts a 3-minute countdown. A second dismissal one minute later makes it 360000 and
     * restarts the countdown for 6 minutes, since ticks never subtract.
     */
    public static void extendTimer() {
        int extension = 3 * 60 * 1000;
        mTimeLeft += extension;
        updateTimeLeft(mTimeLeft);

        // Both branches build the same timer. The first cancels the running one so that only one
        // countdown exists. With the flag false, only the stored total grows.
        if (mIsShown && countdown != null) {
            countdown.cancel();
            countdown = null;
            countdown = new CountDownTimer(mTimeLeft, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // Resetting the total and the flag means the next dismissal counts from 180000
                    // again.
                    mTimeLeft = 0;
                    updateTimeLeft(0);
                    setIsShown(false);
                }
            }.start();
        } else if (mIsShown && countdown == null) {
            countdown = new CountDownTimer(mTimeLeft, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    mTimeLeft = 0;
                    updateTimeLeft(0);
                    setIsShown(false);
                }
            }.start();
        }
    }

    private boolean getIsShown() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns false when the key has never been written.
        return prefs.getBoolean(IS_SHOWN_KEY, false);
    }

    private static void setIsShown(boolean value) {
        mIsShown = value;
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(IS_SHOWN_KEY, value);
        editor.apply();
    }

    private int getTimeLeft() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(TIME_KEY, 0);
    }

    /**
     * Writes only the preference. Callers keep mTimeLeft in step themselves.
     */
    private static void updateTimeLeft(int value) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(TIME_KEY, value);
        editor.apply();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // The countdown and the delayed check are dropped with the activity; the next AdInter
        // clears the stored flag and time anyway.
        mHandler.removeCallbacksAndMessages(null);
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
    }

    @Override
    public void onResume() {
    }

    public static void extend (){
    }

    @Override
    public void a() {
        if (interstitialAd == null) {
            ((MainActivity) mContext).getListener();
            // With no ad ready, the flag is cleared, a toast is shown instead of an ad and a load
            // starts again unless one is running, since a failed load leaves no ad.
            setIsShown(false);
            Toast.makeText(mContext, "Ad loading, Please wait...", Toast.LENGTH_SHORT).show();
            loadAdMob();
        } else {
            // What follows the show is handled by the callback set in onAdLoaded.
            interstitialAd.show(mContext);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
