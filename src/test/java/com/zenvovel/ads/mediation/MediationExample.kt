package com.zenvovel.ads.mediation

import android.os.Looper
import com.zenvovel.ads.mediation.chartboost.ChartboostAdapter
import com.zenvovel.ads.mediation.tapjoy.TapjoyAdapter
import com.zenvovel.ads.mediation.yandex.YandexAdapter
import com.zenvovel.ads.models.Extras
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

/**
 * Does the ad SDK's part for the three mediation adapters: hands each its extras, initializes it,
 * and prints what it reports.
 */
@RunWith(RobolectricTestRunner::class)
class MediationExample {

    @Test
    fun run() {
        val context = RuntimeEnvironment.getApplication()
        val adapters = listOf(
            YandexAdapter to Extras(emptyMap()),
            ChartboostAdapter to Extras(mapOf("appId" to "example-app-id", "appSignature" to "example-signature")),
            TapjoyAdapter to Extras(mapOf("sdkKey" to "example-sdk-key", "debug" to true)),
        )
        for ((adapter, extras) in adapters) {
            // Initialize runs first, so the token is asked of a network that has started.
            val initialized = runOnMainLooper { adapter.initialize(context, extras) }
            val token = runOnMainLooper { adapter.getBidToken(context) }
            println("${adapter.name} adapter ${adapter.adapterVersion}")
            // A null result, from a call that never ended, also prints "done".
            println("  initialize: ${initialized?.exceptionOrNull() ?: "done"}")
            println("  isInitialized: ${adapter.isInitialized}")
            println("  network version: ${adapter.getNetworkVersion()}")
            // This is null both when the token failed and when the call never ended.
            println("  bid token: ${token?.getOrNull()}")
        }
    }
}

/** Runs a suspend call, idling the main looper that the networks call back on; null if it did not end. */
fun <T> runOnMainLooper(block: suspend () -> T): Result<T>? {
    var result: Result<T>? = null
    block.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
    // idle() runs only the tasks due now; delayed ones stay queued, so a call waiting on them
    // gives null.
    shadowOf(Looper.getMainLooper()).idle()
    return result
}
