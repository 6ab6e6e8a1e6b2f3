/*
 * Holds a device command as domain, sub-domain, command and optional JSON value, and serializes it
 * to a JSON object under snake_case keys.
 */
package com.skt.nugu.device.controller.model

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class DeviceCommandModel(
    val domain: String,
    val subDomain: String,
    val command: String,
    val value: JSONObject? = null
) {
    companion object {
        private const val DOMAIN = "domain"
        private const val SUB_DOMAIN = "sub_domain"
        private const val COMMAND = "command"
        private const val VALUE = "value"
    }

    fun toJsonObject(): JSONObject {
        return JSONObject().apply {
            put(DOMAIN, domain)
            put(SUB_DOMAIN, subDomain)
            put(COMMAND, command)
            // The value key is written only when value is non-null, so a command without one
            // yields a three-key object.
            if (value != null) {
                put(VALUE, value)
            }
        }
    }
}
