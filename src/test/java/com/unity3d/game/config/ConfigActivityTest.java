/*
 * Creates the config screen under Robolectric and checks, right after onCreate, that its layout is
 * set, that the decoded check value equals its counterpart, and that the activity is already
 * finishing.
 */
package com.unity3d.game.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigActivityTest {

    @Test
    public void theScreenSetsItsLayoutDecodesTheCheckAndClosesWhenItDoesNotMatch() {
        // Resolves to this package's MainActivity, not the game activity that the other tests
        // import.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
        assertEquals(dek.decode(MyConstants.ceker2), MyConstants.ceker3);
        assertTrue(activity.isFinishing());
    }
}
