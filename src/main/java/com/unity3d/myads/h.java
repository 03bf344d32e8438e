package com.unity3d.myads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

public class h extends Application {

    private AppOpenManagerr appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // Verificar si la suscripción 'noads' está activa
        SharedPreferences prefs = getSharedPreferences("isNoads", Context.MODE_PRIVATE);
        boolean isNoadsEnabled = prefs.getBoolean("isNoads", false);

        // Si la suscripción 'noads' está activa, no inicializar el AppOpenManager
        if (isNoadsEnabled) {
            Log.d("MyApplication", "La suscripción 'noads' está activa. No se inicializará AppOpenManager.");
            return;
        }

        // Inicializar el AppOpenManager con Zenvovel App Open Ad ID
        try {
            appOpenManager = new AppOpenManagerr(this, "YOUR_APP_OPEN_AD_UNIT_ID");
            // The manager is a LifecycleObserver, so it joins the process lifecycle. A failure
            // here is only logged, and the manager keeps its activity callbacks.
            ProcessLifecycleOwner.get().getLifecycle().addObserver(appOpenManager);
        } catch (Exception e) {
            Log.e("MyApplication", "Error initializing AppOpenManager", e);
        }
    }

    // Método para obtener el gestor de anuncios de apertura de la aplicación
    public AppOpenManagerr getAppOpenManagerr() {
        // Returns null when the noads flag was on at startup.
        return appOpenManager;
    }
}
