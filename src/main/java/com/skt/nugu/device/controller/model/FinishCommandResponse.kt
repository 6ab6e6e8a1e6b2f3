/*
 * Serializes a command's original request and its response into a JSON object; response defaults
 * to the string "0".
 */
package com.skt.nugu.device.controller.model

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
class FinishCommandResponse(
    val request : JSONObject? = null,
    val response : String? = "0"
) {
    companion object {
        private const val REQUEST = "request"
        private const val RESPONSE = "response"
    }

    fun toJsonObject(): JSONObject = JSONObject().apply {
        put(REQUEST, request)
        put(RESPONSE, response)
    }
}
