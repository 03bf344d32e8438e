/*
 * Stand-in for the Chartboost SDK (an ad network, not rebuilt): its start, version, consent
 * setting and bidder token. The start reports on the main thread and fails while no network is
 * connected.
 */
package com.chartboost.sdk

import android.content.Context
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.events.StartError
import placeholder.Placeholder
import java.util.UUID

object Chartboost {
    private var started = false
    private var userConsent: Boolean? = null

    fun isSdkStarted(): Boolean = started

    /**
     * A fixed text here; the real SDK reports its actual version.
     */
    fun getSDKVersion(): String = "stand-in-1.0"

    fun getBidderToken(): String? = if (started) UUID.randomUUID().toString() else null

    fun setUserConsent(context: Context, consent: Boolean) {
        userConsent = consent
    }

    fun startWithAppId(context: Context, appId: String, appSignature: String, callback: StartCallback) {
        val online = Placeholder.online(context)
        Placeholder.onMainThread {
            started = online
            callback.onStartCompleted(if (online) null else StartError(Placeholder.OFFLINE))
        }
    }
}
