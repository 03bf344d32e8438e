/*
 * Entry point for the ads. It stores the activity in Helper.mActivity, returns early if the noads
 * flag is set or Helper.isNetworkConnected gives false, and otherwise builds a JsonTask on a
 * worker thread. It then calls doInBackground and onPostExecute directly on the main thread
 * instead of through execute.
 */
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
    public static void initApp(Activity activity) {
        // Assigned before the checks, so Helper.mActivity is filled even when ads are turned off
        // or there is no network.
        Helper.mActivity = activity;

        // Verificar si la suscripción 'noads' está activa
        SharedPreferences prefs = activity.getSharedPreferences("isNoads", Context.MODE_PRIVATE);
        boolean isNoadsEnabled = prefs.getBoolean("isNoads", false);

        // Si la suscripción 'noads' está activa, no se inicializan los anuncios
        if (isNoadsEnabled) {
            Log.d("MyAdsApp", "La suscripción 'noads' está activa. No se inicializarán anuncios.");
            return;
        }

        // Verificar si hay conexión a la red
        if (!Helper.isNetworkConnected(activity)) {
            return;
        }

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            public void run() {
                JsonTask task = new JsonTask(Helper.mActivity);
                ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        // Both calls run on the main thread here, and doInBackground's result is
                        // discarded in favor of an empty string.
                        task.doInBackground();
                        task.onPostExecute("");
                    }
                });
            }
        });
        executor.shutdown();
    }
}
