/*
 * Follows the launch path: the privacy dialog of this package's Starter, the splash, the Starter
 * in com.unity3d.myads, and the game activity. Agreeing stores privacyAccepted in the policy
 * preferences, and a later launch then goes straight to the splash without a dialog. The game's
 * start is read from RecordingActivityTaskManager, installed in the first test, rather than from
 * the activity's shadow.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.jalrelor.superher.R;
import com.mojang.minecraftpe.MainActivity;
import com.unity3d.appscreen.SplashActivity;
import com.unity3d.myads.AdInter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * Finds privacy dialogs by their message view; the list holds each one shown so far, whether
     * still showing or dismissed.
     */
    private static List<Dialog> privacyDialogs() {
        List<Dialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.dialog_message) != null) {
                found.add(dialog);
            }
        }
        return found;
    }

    /**
     * Pops the next intent the activity started; fails, naming the expected class, if none came or
     * if it is for another class.
     */
    private static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    @Config(shadows = RecordingActivityTaskManager.class)
    public void firstRunAgreeLeadsThroughTheSplashToTheGame() {
        // Starter here is this package's class; the one the splash starts is
        // com.unity3d.myads.Starter.
        Starter starter = Robolectric.buildActivity(Starter.class).setup().get();
        Dialog dialog = privacyDialogs().get(0);
        TextView message = dialog.findViewById(R.id.dialog_message);
        assertTrue(message.getText().toString().contains("Privacy policy"));

        dialog.findViewById(R.id.btn_agree).performClick();
        assertTrue(starter.getSharedPreferences("policy", Context.MODE_PRIVATE).getBoolean("privacyAccepted", false));
        assertFalse(dialog.isShowing());
        // Agreeing saves the flag, dismisses the dialog and finishes Starter.
        assertTrue(starter.isFinishing());

        Intent splashIntent = nextStarted(starter, SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // Nothing starts before the splash's 2 s delay has passed on the looper clock.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent starterIntent = nextStarted(splash, com.unity3d.myads.Starter.class);
        assertTrue(splash.isFinishing());

        // Cleared so that index 0 is the first start made by the ads Starter.
        RecordingActivityTaskManager.started.clear();
        assertTrue(Robolectric.buildActivity(com.unity3d.myads.Starter.class, starterIntent).setup().get().isFinishing());
        Intent gameIntent = RecordingActivityTaskManager.started.get(0);
        assertEquals(MainActivity.class.getName(), gameIntent.getComponent().getClassName());
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings a running game activity to the front of its task
        // instead of starting another one.
        assertTrue((gameIntent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        MainActivity game = Robolectric.buildActivity(MainActivity.class, gameIntent).setup().get();
        // The game's listener being an AdInter ties this path to the ad tests.
        assertTrue(game.getListener() instanceof AdInter);
    }

    @Test
    public void policyButtonOpensThePolicyAndALaterRunSkipsTheDialog() {
        Starter starter = Robolectric.buildActivity(Starter.class).setup().get();
        Dialog dialog = privacyDialogs().get(0);
        // The policy button opens the policy page with ACTION_VIEW; the dialog stays up and
        // Starter does not finish.
        dialog.findViewById(R.id.btn_privacy_policy).performClick();
        Intent view = shadowOf(starter).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://studio.example/fan-content-policy/"), view.getData());
        assertTrue(dialog.isShowing());
        assertFalse(starter.isFinishing());

        // Sets the flag that Agree writes, so that the next Starter behaves as on a run after
        // agreeing.
        RuntimeEnvironment.getApplication().getSharedPreferences("policy", Context.MODE_PRIVATE)
                .edit().putBoolean("privacyAccepted", true).commit();

        Starter later = Robolectric.buildActivity(Starter.class).setup().get();
        nextStarted(later, SplashActivity.class);
        assertTrue(later.isFinishing());
        // Still one dialog, the one from the first Starter: the later Starter showed none.
        assertEquals(1, privacyDialogs().size());
    }
}
