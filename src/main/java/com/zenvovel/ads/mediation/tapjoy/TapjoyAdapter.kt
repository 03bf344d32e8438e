/*
 * Connects the Tapjoy SDK through the mediation adapter contract. initialize reads the key and
 * debug flag from the extras and suspends until Tapjoy's connect listener reports success or
 * failure. Only after a successful connect does it register application-wide lifecycle callbacks,
 * which then pass each resumed activity to Tapjoy. The atomic flag stops a second initialization
 * from starting.
 */
package com.zenvovel.ads.mediation.tapjoy

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.tapjoy.TJConnectListener
import com.tapjoy.Tapjoy
import com.zenvovel.ads.mediation.MediationAdapter
import com.zenvovel.ads.models.Extras
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal object TapjoyAdapter : MediationAdapter(
    "tapjoy",
    "13.2.1-beta01"
) {

    /**
     * The flag turns true as soon as initialize begins, so isInitialized reads true while connect
     * is still pending.
     */
    private val initialized = AtomicBoolean(false)
    override val isInitialized get() = initialized.get()

    // Activity //

    private val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
        override fun onActivityPaused(activity: Activity) = Unit

        // These callbacks are registered only after a successful connect, so activities resumed
        // before that are not passed here. The only exception is the context that initialize
        // itself received, if it is an Activity.
        override fun onActivityResumed(activity: Activity) {
            Tapjoy.setActivity(activity)
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityStarted(activity: Activity) = Unit
        override fun onActivityStopped(activity: Activity) = Unit
    }

    // Lifecycle //

    override fun getNetworkVersion(): String = Tapjoy.getVersion()

    override suspend fun initialize(context: Context, extras: Extras) {
        // The flag is set before any work, so concurrent calls return at once; a failed or thrown
        // initialization clears it again, so a later call retries.
        if (!initialized.compareAndSet(false, true)) return

        try {
            // A missing "sdkKey" extra throws here.
            val sdkKey = requireNotNull(extras.getString("sdkKey"))
            // An absent flag counts as false.
            val debug = extras.getBoolean("debug") ?: false

            logger.d("Initializing Tapjoy SDK")
            Tapjoy.setDebugEnabled(debug)

            // Other context types leave Tapjoy without an activity until the first resume callback
            // fires.
            if (context is Activity) {
                Tapjoy.setActivity(context)
            }

            // A failed connect makes require throw IllegalArgumentException. The catch below then
            // clears the flag, and the lifecycle callbacks are never registered.
            require(initializeSdk(context, sdkKey))
            registerActivityLifecycleCallbacks(context)
        } catch (e: Throwable) {
            initialized.set(false)
            throw e
        }
    }

    /**
     * The coroutine stays suspended until ConnectListener resumes it. A continuation may be
     * resumed only once.
     */
    private suspend fun initializeSdk(context: Context, sdkKey: String) =
        suspendCoroutine<Boolean> { cont ->
            Tapjoy.connect(context, sdkKey, null, ConnectListener(cont))
        }

    private fun registerActivityLifecycleCallbacks(context: Context) {
        // This cast throws if the application context is not an Application. Inside initialize's
        // try, that resets the flag even though connect already succeeded.
        val app = context.applicationContext as Application
        app.registerActivityLifecycleCallbacks(activityCallbacks)
    }

    // Classes //

    private class ConnectListener(
        private val c: Continuation<Boolean>
    ) : TJConnectListener() {
        /**
         * Reporting false here makes initialize's require fail.
         */
        override fun onConnectFailure(code: Int, message: String?) {
            logger.d("Tapjoy SDK failed to initialize: $code ($message)")
            c.resume(false)
        }

        override fun onConnectSuccess() {
            c.resume(true)
        }
    }

}
