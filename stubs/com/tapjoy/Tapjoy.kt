/*
 * Stand-in for the Tapjoy SDK (an ad network, not rebuilt): debug switch, current activity,
 * connect and version. A connect reports on the main thread and fails while no network is
 * connected.
 */
package com.tapjoy

import android.app.Activity
import android.content.Context
import placeholder.Placeholder
import java.util.Hashtable

object Tapjoy {
    private const val CONNECT_FAILED_NETWORK = 1
    private var debugEnabled = false
    private var activity: Activity? = null

    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }

    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    fun connect(context: Context, sdkKey: String, flags: Hashtable<String, Any>?, listener: TJConnectListener) {
        val online = Placeholder.online(context)
        Placeholder.onMainThread {
            if (online) listener.onConnectSuccess()
            else listener.onConnectFailure(CONNECT_FAILED_NETWORK, Placeholder.OFFLINE)
        }
    }

    /**
     * A fixed text here; the real SDK reports its actual version.
     */
    fun getVersion(): String = "stand-in-1.0"
}

abstract class TJConnectListener {
    abstract fun onConnectSuccess()
    abstract fun onConnectFailure(code: Int, message: String?)
}
