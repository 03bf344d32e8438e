/*
 * Turns the loader's callback into a suspend call: the coroutine pauses in suspendCoroutine until
 * a listener method resumes it, so a caller simply awaits a nullable token.
 */
package com.zenvovel.ads.mediation.yandex.extensions

import android.content.Context
import com.yandex.mobile.ads.common.BidderTokenLoadListener
import com.yandex.mobile.ads.common.BidderTokenLoader
import com.yandex.mobile.ads.common.BidderTokenRequestConfiguration
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Waits for the loader's listener: the token, or null when it failed to load. */
suspend fun BidderTokenLoader.loadBidderToken(
    context: Context,
    configuration: BidderTokenRequestConfiguration,
): String? = suspendCoroutine { continuation ->
    loadBidderToken(context, configuration, object : BidderTokenLoadListener {
        override fun onBidderTokenLoaded(bidderToken: String) = continuation.resume(bidderToken)
        // The failure reason is dropped, so a caller learns only that no token came, not why.
        override fun onBidderTokenFailedToLoad(failureReason: String) = continuation.resume(null)
    })
}
