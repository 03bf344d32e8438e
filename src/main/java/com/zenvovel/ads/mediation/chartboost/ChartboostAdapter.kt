/*
 * Bridges the Chartboost SDK to the mediation layer, reporting its start state, version and bidder
 * token. initialize reads appId and appSignature from the extras, then suspends in initializeSdk
 * until the start callback answers, and fails on an error.
 */
package com.zenvovel.ads.mediation.chartboost

import android.content.Context
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.callbacks.StartCallback
import com.zenvovel.ads.mediation.MediationAdapter
import com.zenvovel.ads.models.Extras
import org.json.JSONException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object ChartboostAdapter : MediationAdapter(
    name = "vungle",
    adapterVersion = "9.6.1-beta01"
) {

    override val isInitialized: Boolean
        get() = Chartboost.isSdkStarted()

    override fun getNetworkVersion(): String = Chartboost.getSDKVersion()

    @Throws(JSONException::class)
    override suspend fun getBidToken(context: Context): String? =
        Chartboost.getBidderToken()

    override suspend fun initialize(context: Context, extras: Extras) {
        // Returns early once the SDK reports started, so repeated calls skip a second start.
        if (isInitialized) return

        // A missing key throws IllegalArgumentException before any SDK call.
        val appId = requireNotNull(extras.getString("appId"))
        val appSignature = requireNotNull(extras.getString("appSignature"))

        logger.d("Initializing Chartboost SDK with app ID: $appId")

        val initialized = initializeSdk(context, appId, appSignature)
        // Throws IllegalArgumentException when the start callback delivered an error.
        require(initialized)
    }

    private suspend fun initializeSdk(
        context: Context,
        appId: String,
        appSignature: String,
    ): Boolean = suspendCoroutine { continuation ->
        ChartboostUtils.update(context)
        Chartboost.startWithAppId(
            context,
            appId,
            appSignature,
            StartCallback { startError -> continuation.resume(startError == null) },
        )
    }

}
