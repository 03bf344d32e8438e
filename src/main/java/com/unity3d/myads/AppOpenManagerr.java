package com.unity3d.myads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.zenvovel.ads.AdError;
import com.zenvovel.ads.appopen.AppOpenAd;

/**
 * Registers for activity callbacks on construction and tries to show an app-open ad every time an
 * activity starts.
 */
public class AppOpenManagerr implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private Activity currentActivity;
    private static final String LOG_TAG = "AppOpenManager";

    private final h application;
    private AppOpenAd appOpenAd;
    private final String adUnitId;
    private boolean isShowingAd = false;

    public AppOpenManagerr(Application application, String adUnitId) {
        // The application must be an h, otherwise this cast throws ClassCastException.
        this.application = (h) application;
        this.adUnitId = adUnitId;

        this.application.registerActivityLifecycleCallbacks(this);

        // Cargar el anuncio
        loadAd();
    }

    private void loadAd() {
        // Obtener el estado de la suscripción 'noads' desde SharedPreferences
        SharedPreferences prefs = application.getSharedPreferences("isNoads", Context.MODE_PRIVATE);
        boolean isNoadsEnabled = prefs.getBoolean("isNoads", false);

        // Si la suscripción 'noads' está activa, no cargar el anuncio
        if (isNoadsEnabled) {
            Log.d(LOG_TAG, "La suscripción 'noads' está activa. No se cargará el App Open Ad.");
            return;
        }

        // Si 'noads' no está activo, cargar el App Open Ad
        Log.d(LOG_TAG, "Loading App Open Ad...");
        // Every load creates a new ad object that replaces the old one, including the reload after
        // a dismissal.
        appOpenAd = new AppOpenAd(application, adUnitId);
        appOpenAd.setListener(new AppOpenAd.Listener() {
            @Override
            public void onAppOpenLoaded(AppOpenAd ad) {
                Log.d(LOG_TAG, "App Open Ad loaded successfully.");
                AppOpenManagerr.this.appOpenAd = ad;
            }

            @Override
            public void onAppOpenFailedToLoad(AppOpenAd ad, AdError error) {
                Log.e(LOG_TAG, "Failed to load App Open Ad: " + error.getMessage());
                // The next showAdIfAvailable finds no ad and loads again.
                appOpenAd = null;
            }

            @Override
            public void onAppOpenDismissed(AppOpenAd ad) {
                Log.d(LOG_TAG, "App Open Ad dismissed.");
                // isShowingAd becomes true only when an ad is shown and false only when it is
                // dismissed.
                isShowingAd = false;
                loadAd();  // Volver a cargar el anuncio después de que se cierre
            }

            @Override
            public void onAppOpenImpression(AppOpenAd ad) {}

            @Override
            public void onAppOpenClicked(AppOpenAd ad) {}

            @Override
            public void onAppOpenFailedToShow(AppOpenAd ad, AdError error) {
                loadAd();
            }

            @Override
            public void onAppOpenShown(AppOpenAd ad) {
                Log.d(LOG_TAG, "App Open Ad shown.");
                isShowingAd = true;
            }
        });

        appOpenAd.loadAd();
    }

    public void showAdIfAvailable(Activity activity) {
        // Verificar si la suscripción 'noads' está activa
        SharedPreferences prefs = application.getSharedPreferences("isNoads", Context.MODE_PRIVATE);
        boolean isNoadsEnabled = prefs.getBoolean("isNoads", false);

        // Si 'noads' está activo, no mostrar el anuncio
        if (isNoadsEnabled) {
            Log.d(LOG_TAG, "La suscripción 'noads' está activa. No se mostrará el App Open Ad.");
            return;
        }

        // A failed load left no ad, so one is loaded now for a later start.
        if (appOpenAd == null) {
            loadAd();
        }

        // Mostrar el App Open Ad solo si no hay otro anuncio mostrándose actualmente y el anuncio está disponible
        if (appOpenAd == null || !appOpenAd.isAvailable() || activity == null || isShowingAd) {
            Log.d(LOG_TAG, "App Open Ad not available or currently showing.");
            return;
        }

        Log.d(LOG_TAG, "Showing App Open Ad.");
        appOpenAd.showAd(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
        if (!isShowingAd) {
            showAdIfAvailable(activity);  // Mostrar el anuncio solo si no hay uno ya mostrándose
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The field is cleared only if the stopping activity is the one last started, so a late
        // stop of an earlier activity leaves the newer one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {}
}
