/*
 * Connects the Yandex Mobile Ads SDK through the mediation adapter contract. initialize suspends
 * until the SDK signals completion, then calls YandexUtils.update. getBidToken delegates to a
 * loadBidderToken extension. The flag is set on the first call and never reset, so later calls
 * return at once even if the first call threw.
 */
package com.zenvovel.ads.mediation.yandex

import android.content.Context
import com.zenvovel.ads.mediation.MediationAdapter
import com.zenvovel.ads.mediation.yandex.extensions.loadBidderToken
import com.zenvovel.ads.models.Extras
import com.yandex.mobile.ads.common.AdType
import com.yandex.mobile.ads.common.BidderTokenLoader
import com.yandex.mobile.ads.common.BidderTokenRequestConfiguration
import com.yandex.mobile.ads.common.InitializationListener
import com.yandex.mobile.ads.common.MobileAds
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal object YandexAdapter : MediationAdapter(
    "yandex",
    "7.0.1.0-beta01"
) {

    private val initialized = AtomicBoolean(false)
    override val isInitialized get() = initialized.get()

    // Miscellaneous //

    override fun getNetworkVersion() = MobileAds.getLibraryVersion()

    /**
     * This method does not check isInitialized before requesting a token.
     */
    override suspend fun getBidToken(context: Context): String? {
        // A new configuration with AdType.UNKNOWN is built on every call.
        val configuration = BidderTokenRequestConfiguration.Builder(AdType.UNKNOWN).build()
        return BidderTokenLoader.loadBidderToken(context, configuration)
    }

    // Lifecycle //

    override suspend fun initialize(context: Context, extras: Extras) {
        if (!initialized.compareAndSet(false, true)) return
        logger.d("Initializing Yandex SDK")
        // The single-argument call resolves to the private overload below, not to this method.
        initialize(context)
        // This call runs only after the SDK has reported completion.
        YandexUtils.update(context)
    }

    private suspend fun initialize(context: Context) {
        // The listener has no failure callback, so this call stays suspended until
        // onInitializationCompleted fires.
        suspendCoroutine<Unit> { cont ->
            MobileAds.initialize(context, object : InitializationListener {
                override fun onInitializationCompleted() {
                    cont.resume(Unit)
                }
            })
        }
    }

}
