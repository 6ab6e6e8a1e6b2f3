/*
 * Holds three optional strings for a call party and writes them to JSON; it has no parser of its
 * own, and Contact.fromJson builds it from the same keys.
 */
package com.skt.nugu.agent.nugucall.agent

import serialization.JsonSerializable
import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class Display(
    val mdn: String?,
    val profile: String?,
    val deviceTypeCode: String?
) : JsonSerializable {
    companion object {
        private const val MDN = "mdn"
        private const val PROFILE = "profile"
        private const val DEVICE_TYPE_CODE = "deviceTypeCode"
    }

    override fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put(MDN, mdn)
            put(PROFILE, profile)
            put(DEVICE_TYPE_CODE, deviceTypeCode)
        }
    }
}
