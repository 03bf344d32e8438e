/*
 * Stand-in for the Yandex Mobile Ads SDK (an ad network, not rebuilt): its start, version,
 * consent setting and bidder tokens. The start completes on the main thread; a token fails to
 * load while no network is connected.
 */
package com.yandex.mobile.ads.common

import android.content.Context
import placeholder.Placeholder
import java.util.UUID

object MobileAds {
    private var userConsent: Boolean? = null

    fun initialize(context: Context, listener: InitializationListener) {
        Placeholder.onMainThread { listener.onInitializationCompleted() }
    }

    /**
     * A fixed text here; the real SDK reports its actual version.
     */
    fun getLibraryVersion(): String = "stand-in-1.0"

    fun setUserConsent(consent: Boolean) {
        userConsent = consent
    }
}

fun interface InitializationListener {
    fun onInitializationCompleted()
}

enum class AdType { UNKNOWN }

class BidderTokenRequestConfiguration private constructor(val adType: AdType) {
    class Builder(private val adType: AdType) {
        fun build() = BidderTokenRequestConfiguration(adType)
    }
}

interface BidderTokenLoadListener {
    fun onBidderTokenLoaded(bidderToken: String)
    fun onBidderTokenFailedToLoad(failureReason: String)
}

object BidderTokenLoader {
    fun loadBidderToken(
        context: Context,
        configuration: BidderTokenRequestConfiguration,
        listener: BidderTokenLoadListener,
    ) {
        val online = Placeholder.online(context)
        Placeholder.onMainThread {
            if (online) {
                listener.onBidderTokenLoaded("${configuration.adType}-${UUID.randomUUID()}")
            } else {
                listener.onBidderTokenFailedToLoad(Placeholder.OFFLINE)
            }
        }
    }
}
