/*
 * Gates app launch on a one-time privacy consent flag kept in private shared preferences. On
 * creation the flag is read: if it is not set, a non-cancelable dialog is shown, and its agree
 * button saves the flag and moves on; otherwise the splash screen opens at once. A second button
 * opens the policy page without closing the dialog.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalrelor.superher.R;
import com.unity3d.appscreen.SplashActivity;

public class Starter extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkPrivacyPolicy();
    }

    private void checkPrivacyPolicy() {
        SharedPreferences prefs = getSharedPreferences("policy", MODE_PRIVATE);
        // The default of false makes a first run, or cleared app data, count as not accepted.
        boolean accepted = prefs.getBoolean("privacyAccepted", false);

        if (!accepted) {
            showPrivacyPolicyDialog();
        } else {
            startSplashActivity();
        }
    }

    private void showPrivacyPolicyDialog() {
        SharedPreferences prefs = getSharedPreferences("policy", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
        builder.setView(dialogView);

        TextView message = dialogView.findViewById(R.id.dialog_message);
        Button btnPrivacyPolicy = dialogView.findViewById(R.id.btn_privacy_policy);
        Button btnAgree = dialogView.findViewById(R.id.btn_agree);

        String text = getString(R.string.policy_text);

        // The two-argument fromHtml exists only from API 24, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            message.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            message.setText(Html.fromHtml(text));
        }

        AlertDialog dialog = builder.create();
        // Back presses and outside taps cannot close the dialog, so agreeing is the only way
        // forward.
        dialog.setCancelable(false);

        btnPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyPolicy();
            }
        });

        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("privacyAccepted", true);
                // apply writes to disk in the background but updates the in-memory value at once,
                // so a later read in the same process sees true.
                editor.apply();
                startSplashActivity();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showPrivacyPolicy() {
        String privacyPolicyUrl = "https://studio.example/fan-content-policy/";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
        // The link opens in whichever app handles viewing it, and the dialog stays underneath.
        startActivity(intent);
    }

    private void startSplashActivity() {
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        // Finishing removes this gate from the back stack, so pressing back from the splash screen
        // does not return here.
        finish();
    }
}
