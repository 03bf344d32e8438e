/* Stand-in for the Zenvovel ad SDK's adapter extras (an ad service, not rebuilt): typed reads of a map. */
package com.zenvovel.ads.models

class Extras(private val values: Map<String, Any?>) {
    fun getString(key: String): String? = values[key] as? String

    fun getBoolean(key: String): Boolean? = values[key] as? Boolean
}
