/*
 * Checks the interstitial that the game's ad moment, the listener's a(), shows, together with the
 * MyPrefsFile preferences where it keeps an isShown flag and a running time. showAndClose asserts
 * that each call to a() opens a new full-screen ad and closes it through its Close button.
 */
package com.unity3d.myads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.mojang.minecraftpe.ActivityListener;
import com.mojang.minecraftpe.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdInterTest {

    private static void showAndClose(ActivityListener listener) {
        AlertDialog before = Screens.lastAd();
        listener.a();
        AlertDialog ad = Screens.lastAd();
        assertNotSame(before, ad);
        assertTrue(ad.isShowing());
        Screens.close(ad);
    }

    @Test
    public void theGamesAdMomentShowsTheInterstitialAndKeepsTheShownTime() {
        // The static flag starts set in both tests, so each begins from the same state; the second
        // test shows an offline load clearing it.
        AdInter.shown = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity game = controller.get();
        ActivityListener listener = game.getListener();
        // The first load still runs, so the moment asks for no second ad (offline, it would fail).
        Screens.setOnline(false);
        listener.a();
        Screens.setOnline(true);
        // While the first load is still running, the moment only shows this toast, and shown stays
        // set.
        assertEquals("Ad loading, Please wait...", ShadowToast.getTextOfLatestToast());
        controller.start().resume().visible();
        assertTrue(AdInter.shown);

        // start() looks at the flag after 10 s; it is still clear, so nothing is added.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // A time of 0 here means the 10 s check added nothing.
        SharedPreferences prefs = game.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        assertEquals(0, prefs.getInt("time", -1));

        showAndClose(listener);
        assertTrue(prefs.getBoolean("isShown", false));
        // Each ad shown adds 180000 to time: 180000 after one, 360000 after two, and isShown turns
        // true.
        assertEquals(180000, prefs.getInt("time", -1));
        showAndClose(listener);
        assertEquals(360000, prefs.getInt("time", -1));

        // Letting 360 s pass puts time back to 0 and isShown back to false.
        ShadowLooper.idleMainLooper(360, TimeUnit.SECONDS);
        assertEquals(0, prefs.getInt("time", -1));
        assertFalse(prefs.getBoolean("isShown", true));
    }

    @Test
    public void aLoadThatFailsOfflineClearsShownAndTheNextMomentLoadsAgain() {
        AdInter.shown = true;
        Screens.setOnline(false);
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the queued load with no network fails it, and that clears shown.
        ShadowLooper.idleMainLooper();
        assertFalse(AdInter.shown);
        Screens.setOnline(true);
        // Back online, the next moment starts a new load and shows the toast; once the looper
        // runs, the moment after it shows an ad.
        game.getListener().a();
        assertEquals("Ad loading, Please wait...", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        showAndClose(game.getListener());
    }
}
