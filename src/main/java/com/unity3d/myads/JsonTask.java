/*
 * Initializes the ad SDK after a 5-second delay, unless the "isNoads" preference is set, then
 * starts the AdInters cycle. execute runs doInBackground on a worker thread and posts its result
 * to onPostExecute on the main thread. doInBackground returns an empty string and onPostExecute
 * ignores its argument. isInitialized belongs to each instance and is set only in the SDK's
 * completion callback, so it blocks repeat calls on the same instance only after initialization
 * finishes.
 */
package com.unity3d.myads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenvovel.ads.ZenvovelSdk;
import com.zenvovel.ads.consent.ConsentManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;

public class JsonTask {
    private static final String TAG = "JsonTask";
    private Activity mActivity;
    private boolean isInitialized = false;

    public JsonTask(Activity activity) {
        this.mActivity = activity;
    }

    public void execute() {
        // Every call creates a new single-thread executor, shut down once its one task is run. The
        // background result is handed to the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = doInBackground();
                new Handler(Looper.getMainLooper()).post(() -> onPostExecute(result));
            }
        });
        // shutdown stops new tasks but lets the queued one finish.
        executor.shutdown();
    }

    public String doInBackground() {
        return "";
    }

    public void onPostExecute(String result) {
        // Verificar si la suscripción 'noads' está activa
        SharedPreferences prefs = mActivity.getSharedPreferences("isNoads", Context.MODE_PRIVATE);
        boolean isNoadsEnabled = prefs.getBoolean("isNoads", false);

        // No inicializar el SDK ni cargar anuncios si 'noads' está activo
        if (isNoadsEnabled || isInitialized) {
            Log.d(TAG, "No se inicializa el SDK ya que la suscripción 'noads' está activa o ya está inicializado.");
            return;
        }

        // Posted to the main looper, so initialization starts 5000 ms after onPostExecute returns.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ZenvovelSdk.initialize(mActivity, "YOUR_ZENVOVEL_APP_KEY", () -> {
                    ConsentManager.requestIfRequired(mActivity);

                    // Set inside the completion callback. A second onPostExecute made before this
                    // runs schedules another initialization.
                    isInitialized = true;
                    Log.d(TAG, "Zenvovel SDK inicializado correctamente");

                    AdInters.loadDelay(mActivity);
                    return Unit.INSTANCE;
                });
            }
        }, 5000);
    }
}
