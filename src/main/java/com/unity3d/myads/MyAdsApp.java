package com.unity3d.myads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyAdsApp {
    public static void initApp(Activity _mActivity) {
        // This is set before any check, so Helper.mActivity is filled even when ads are off or the
        // device is offline.
        Helper.mActivity = _mActivity;

        // Verificar si la suscripción 'noads' está activa
        SharedPreferences prefs = _mActivity.getSharedPreferences("isNoads", Context.MODE_PRIVATE);
        boolean isNoadsEnabled = prefs.getBoolean("isNoads", false);

        // Si la suscripción 'noads' está activa, no se inicializan los anuncios
        if (isNoadsEnabled) {
            Log.d("MyAdsApp", "La suscripción 'noads' está activa. No se inicializarán anuncios.");
            return;
        }

        // Verificar si hay conexión a la red
        if (!Helper.isNetworkConnected(_mActivity)) {
            return;
        }

        // The worker thread only builds the task and asks for the country code, and that result is
        // dropped. Both task methods then run on the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            public void run() {
                JsonTask _task = new JsonTask(Helper.mActivity);
                TelephonyManager tm = (TelephonyManager) _mActivity.getSystemService(Context.TELEPHONY_SERVICE);
                tm.getNetworkCountryIso();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        _task.doInBackground();
                        _task.onPostExecute("");
                    }
                });
            }
        });
        executor.shutdown();
    }
}
