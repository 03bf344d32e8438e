package com.unity3d.appscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.jalrelor.superher.R;
import com.unity3d.myads.Starter;

/**
 * Shows the splash layout for a short while, then hands on to the starter that brings the game up.
 */
public class SplashActivity extends Activity {
    private static final long SPLASH_DELAY_MS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Posted to the main looper, so the run happens on the UI thread after SPLASH_DELAY_MS
        // (2000 ms). LaunchFlowTest idles 2 s to reach it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, Starter.class));
                // Finishing keeps a back press from returning to the splash.
                finish();
            }
        }, SPLASH_DELAY_MS);
    }
}
