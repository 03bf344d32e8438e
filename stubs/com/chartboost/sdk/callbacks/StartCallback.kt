/* Stand-in for the Chartboost SDK's start callback (an ad network, not rebuilt). */
package com.chartboost.sdk.callbacks

import com.chartboost.sdk.events.StartError

fun interface StartCallback {
    fun onStartCompleted(startError: StartError?)
}
