package com.unity3d.myads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mojang.minecraftpe.MainActivity;

public class Starter extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startApp();
    }

    public void startApp(){
        Intent intent = new Intent(this, MainActivity.class);

        // Reorder-to-front brings an existing MainActivity forward instead of creating a second
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityIfNeeded(intent, 0);
        // Finishing takes this empty screen off the back stack, so back from the game leaves.
        finish();
    }

}
