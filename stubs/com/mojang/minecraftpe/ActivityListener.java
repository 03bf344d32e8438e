/*
 * Stand-in for the game host's activity listener (the game is the host app, not part of this
 * project): the calls that the game's activity hands to its listener.
 */
package com.mojang.minecraftpe;

import android.content.Intent;

public interface ActivityListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onStop();

    void onDestroy();

    /** The game's moment for an interstitial. */
    void a();
}
