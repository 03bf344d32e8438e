/*
 * Stand-in for the Zenvovel ad SDK's mediation adapter base class (an ad service, not rebuilt):
 * the members that the adapters override or call.
 */
package com.zenvovel.ads.mediation

import android.content.Context
import android.util.Log
import com.zenvovel.ads.models.Extras

abstract class MediationAdapter(val name: String, val adapterVersion: String) {

    protected val logger = Logger(name)

    abstract val isInitialized: Boolean

    abstract fun getNetworkVersion(): String

    open suspend fun getBidToken(context: Context): String? = null

    abstract suspend fun initialize(context: Context, extras: Extras)

    class Logger(private val tag: String) {
        fun d(message: String) {
            Log.d(tag, message)
        }
    }
}
