/*
 * Stand-in for the game's main activity (the game is the host app, not part of this project). It
 * does the host's part that the ad code expects of the game: it starts the ads, keeps an AdInter
 * as its listener, hands it the lifecycle calls, and one button is the game's moment for an ad.
 */
package com.mojang.minecraftpe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unity3d.myads.AdInter;
import com.unity3d.myads.MyAdsApp;

public class MainActivity extends Activity {
    private ActivityListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Game (stand-in)");
        title.setTextSize(24);
        layout.addView(title);
        Button adMoment = new Button(this);
        adMoment.setText("Ad moment");
        adMoment.setOnClickListener(v -> listener.a());
        layout.addView(adMoment);
        setContentView(layout);

        MyAdsApp.initApp(this);
        AdInter adInter = new AdInter(this);
        listener = adInter;
        adInter.start();
    }

    public ActivityListener getListener() {
        return listener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        listener.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        listener.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listener.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        listener.onActivityResult(requestCode, resultCode, data);
    }
}
