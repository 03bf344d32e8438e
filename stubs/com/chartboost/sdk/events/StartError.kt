/* Stand-in for the Chartboost SDK's start error (an ad network, not rebuilt). */
package com.chartboost.sdk.events

class StartError(val message: String) {
    override fun toString() = "StartError($message)"
}
