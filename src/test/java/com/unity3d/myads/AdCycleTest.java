/*
 * Drives the game's ad cycle with the paused main looper as the clock: a banner dialog shows 35 s
 * after the game starts, closing it opens an interstitial, and the next banner comes 210 s after
 * that interstitial closes. Each test advances the looper in whole seconds and reads the dialogs
 * through Screens; the no-ads preference and the network state decide whether the cycle starts or
 * goes on.
 */
package com.unity3d.myads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;

import com.jalrelor.superher.R;
import com.mojang.minecraftpe.MainActivity;
import com.zenvovel.ads.banner.BannerAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdCycleTest {

    @Before
    public void forgetTheInterstitialOfAnEarlierTest() {
        // AdInters keeps its interstitial in a static field, which would otherwise carry one
        // test's ad into the next.
        ReflectionHelpers.setStaticField(AdInters.class, "mInterstitial", null);
    }

    /** The worker's post is queued before onStart, so that the cycle's clock starts at the same time on every run. */
    private static void startGame() throws InterruptedException {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).create();
        Screens.awaitWorkerPost();
        game.start().postCreate(null).resume().visible();
    }

    private static void idleSeconds(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    @Test
    public void theSdkStartLeadsToBannerThenInterstitialThenTheNextBanner() throws Exception {
        startGame();
        // 34 s and then 1 s bracket the start: no banner at 34 s, one at 35 s.
        idleSeconds(34);
        assertNull(Screens.showingWith(R.id.adBanner));
        idleSeconds(1);
        Dialog banner = Screens.showingWith(R.id.adBanner);
        assertNotNull(banner);
        // One child in the BannerAd view means its ad loaded; a failed load leaves it with none.
        assertEquals(1, ((BannerAd) banner.findViewById(R.id.adBanner)).getChildCount());

        AlertDialog before = Screens.lastAd();
        banner.findViewById(R.id.CloseButton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(banner.isShowing());
        AlertDialog interstitial = Screens.lastAd();
        // A new dialog object, not the earlier last ad, shows that the close opened a fresh
        // interstitial.
        assertNotSame(before, interstitial);
        assertTrue(interstitial.isShowing());

        Screens.close(interstitial);
        // 209 s and then 1 s: the next banner comes 210 s after the interstitial closes.
        idleSeconds(209);
        assertNull(Screens.showingWith(R.id.adBanner));
        idleSeconds(1);
        assertNotNull(Screens.showingWith(R.id.adBanner));
    }

    @Test
    public void theNoAdsFlagStartsNothing() throws Exception {
        Screens.setNoAds(RuntimeEnvironment.getApplication(), true);
        startGame();
        idleSeconds(60);
        assertNull(Screens.showingWith(R.id.adBanner));
    }

    @Test
    public void theNoAdsFlagStopsARunningCycleAtItsNextStep() throws Exception {
        startGame();
        idleSeconds(35);
        Dialog banner = Screens.showingWith(R.id.adBanner);
        // Set while the banner shows: after play, neither an interstitial (the last ad stays the
        // same object) nor a banner comes in the next 300 s.
        Screens.setNoAds(RuntimeEnvironment.getApplication(), true);
        AlertDialog before = Screens.lastAd();
        banner.findViewById(R.id.playButton).performClick();
        idleSeconds(300);
        assertSame(before, Screens.lastAd());
        assertNull(Screens.showingWith(R.id.adBanner));
    }

    @Test
    public void offlineNothingStarts() throws Exception {
        Screens.setOnline(false);
        Robolectric.buildActivity(MainActivity.class).setup();
        idleSeconds(60);
        assertNull(Screens.showingWith(R.id.adBanner));
    }

    @Test
    public void aBannerOrInterstitialThatFailsToLoadStillLeadsToTheNextBanner() throws Exception {
        startGame();
        idleSeconds(6);
        // Going offline 6 s in, before the banner's 35 s mark, makes the banner's ad fail to load;
        // the dialog still shows, empty, with its close button.
        Screens.setOnline(false);
        idleSeconds(29);
        Dialog banner = Screens.showingWith(R.id.adBanner);
        assertEquals(0, ((BannerAd) banner.findViewById(R.id.adBanner)).getChildCount());
        assertNotNull(banner.findViewById(R.id.CloseButton));
        banner.findViewById(R.id.playButton).performClick();
        assertFalse(banner.isShowing());
        ShadowLooper.idleMainLooper();
        // Still offline, play leads to no interstitial at all.
        assertNull(Screens.lastAd());
        Screens.setOnline(true);
        // Back online, the cycle goes on: a banner shows within 210 s.
        idleSeconds(210);
        assertNotNull(Screens.showingWith(R.id.adBanner));
    }
}
