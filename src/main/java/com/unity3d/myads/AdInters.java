/*
 * Run a repeating ad cycle using only static methods. Thirty seconds after loadDelay, a dialog
 * that cannot be cancelled shows a banner. Its close or play button dismisses it and loads an
 * interstitial, which is shown as soon as it loads. Dismissing that interstitial, or a failure to
 * load or show it, calls restartAdCycle, which calls loadDelay again after 180 seconds. Each step
 * first reads the "isNoads" boolean from the preferences file of the same name and stops the cycle
 * when it is true.
 */
package com.unity3d.myads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrelor.superher.R;
import com.zenvovel.ads.AdError;
import com.zenvovel.ads.AdSize;
import com.zenvovel.ads.banner.BannerAd;
import com.zenvovel.ads.interstitial.InterstitialAd;

public class AdInters {
    /**
     * Created once, with the context of the first call, and reused afterwards. Each
     * showInterstitial replaces its listener, so the callbacks act on the latest context.
     */
    private static InterstitialAd mInterstitial;
    private static AlertDialog bannerDialog;
    private static final String TAG = "AdInters";

    // Método para cargar anuncios con un retraso de 30 segundos
    public static void loadDelay(final Context context) {
        // The flag is read again at every step, so turning it on stops the cycle at the next timer
        // or button press rather than at once.
        SharedPreferences prefs = context.getSharedPreferences("isNoads", Context.MODE_PRIVATE);
        boolean isNoadsEnabled = prefs.getBoolean("isNoads", false);

        // Si la suscripción 'noads' está activa, no cargar anuncios
        if (isNoadsEnabled) {
            Log.d(TAG, "La suscripción 'noads' está activa. No se cargarán anuncios.");
            return;
        }

        long delayMillis = 30000; // 30 segundos

        // The timer serves only for its single onFinish after 30000 ms. Its 1000 ms ticks do
        // nothing.
        new CountDownTimer(delayMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "Mostrando el banner después de 30 segundos");
                showZenvovelBannerAdDialog(context);
            }
        }.start();
    }

    // Método para mostrar el diálogo con el banner de Zenvovel
    public static void showZenvovelBannerAdDialog(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("isNoads", Context.MODE_PRIVATE);
        boolean isNoadsEnabled = prefs.getBoolean("isNoads", false);

        // Si la suscripción 'noads' está activa, no mostrar el banner
        if (isNoadsEnabled) {
            Log.d(TAG, "La suscripción 'noads' está activa. No se mostrará el banner.");
            return;
        }

        View adView = LayoutInflater.from(context).inflate(R.layout.dialog_native_ad, null);

        // The inflated layout must contain a BannerAd with the id adBanner, or the calls below
        // fail on null.
        BannerAd bannerAd = adView.findViewById(R.id.adBanner);

        bannerAd.setAdSize(AdSize.HEIGHT_250);
        bannerAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerAd.setListener(new BannerAd.Listener() {
            @Override
            public void onBannerLoaded(BannerAd bannerAd) {
                Log.d(TAG, "Banner cargado correctamente");
            }

            @Override
            public void onBannerFailedToLoad(BannerAd bannerAd, AdError error) {
                Log.e(TAG, "Error al cargar el banner: " + error.toString());
            }

            @Override
            public void onBannerClicked(BannerAd bannerAd) {
                Log.d(TAG, "Banner clicado");
            }

            @Override
            public void onBannerImpression(BannerAd bannerAd) {
                Log.d(TAG, "Impresión de banner registrada");
            }
        });
        // The banner listener only logs, so a failed banner still leaves the dialog open with both
        // buttons working.
        bannerAd.loadAd();

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TransparentDialog);
        builder.setView(adView);
        bannerDialog = builder.create();
        // The back key and taps outside do not close the dialog. Only the two buttons do, and both
        // lead to the interstitial.
        bannerDialog.setCancelable(false);
        bannerDialog.show();

        // bannerDialog is static, so if a second dialog opens before this one closes, these
        // handlers dismiss the newer one.
        adView.findViewById(R.id.CloseButton).setOnClickListener(v -> {
            bannerDialog.dismiss();
            showInterstitial(context);
        });

        adView.findViewById(R.id.playButton).setOnClickListener(v -> {
            bannerDialog.dismiss();
            showInterstitial(context);
        });
    }

    // Método para mostrar intersticiales de Zenvovel después de cerrar el banner
    public static void showInterstitial(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("isNoads", Context.MODE_PRIVATE);
        boolean isNoadsEnabled = prefs.getBoolean("isNoads", false);

        // Si la suscripción 'noads' está activa, no mostrar intersticiales
        if (isNoadsEnabled) {
            Log.d(TAG, "La suscripción 'noads' está activa. No se mostrará el intersticial.");
            return;
        }

        if (mInterstitial == null) {
            mInterstitial = new InterstitialAd(context, "YOUR_INTERSTITIAL_AD_UNIT_ID");
        }

        mInterstitial.setListener(new InterstitialAd.Listener() {
            @Override
            public void onInterstitialLoaded(InterstitialAd interstitialAd) {
                Log.d(TAG, "Intersticial cargado correctamente");
                // The ad is shown as soon as it loads. Dismissal restarts the cycle, and so does a
                // load or show failure.
                mInterstitial.showAd();
            }

            @Override
            public void onInterstitialFailedToLoad(InterstitialAd interstitialAd, AdError error) {
                Log.e(TAG, "Error al cargar el intersticial: " + error.toString());
                restartAdCycle(context);
            }

            @Override
            public void onInterstitialShown(InterstitialAd interstitialAd) {
                Log.d(TAG, "Intersticial mostrado");
            }

            @Override
            public void onInterstitialClicked(InterstitialAd interstitialAd) {
                Log.d(TAG, "Intersticial clicado");
            }

            @Override
            public void onInterstitialImpression(InterstitialAd interstitialAd) {
                Log.d(TAG, "Impresión de intersticial registrada");
            }

            @Override
            public void onInterstitialDismissed(InterstitialAd interstitialAd) {
                Log.d(TAG, "Intersticial cerrado");
                restartAdCycle(context);
            }

            @Override
            public void onInterstitialFailedToShow(InterstitialAd interstitialAd, AdError error) {
                Log.e(TAG, "Error al mostrar el intersticial: " + error.toString());
                restartAdCycle(context);
            }
        });

        // A new load is requested on every call, even when the object is reused.
        mInterstitial.loadAd();
    }

    // Método para reiniciar el ciclo de anuncios después de un retraso de 180 segundos
    public static void restartAdCycle(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("isNoads", Context.MODE_PRIVATE);
        boolean isNoadsEnabled = prefs.getBoolean("isNoads", false);

        // Si la suscripción 'noads' está activa, no reiniciar el ciclo
        if (isNoadsEnabled) {
            Log.d(TAG, "La suscripción 'noads' está activa. No se reiniciará el ciclo de anuncios.");
            return;
        }

        // Timeline example: an interstitial closed at time d leads to restartAdCycle, then
        // loadDelay at d+180 s, so the next dialog appears at d+210 s.
        long delayMillis = 180000; // 180 segundos

        new CountDownTimer(delayMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "Reiniciando el ciclo de anuncios");
                loadDelay(context);
            }
        }.start();
    }
}
