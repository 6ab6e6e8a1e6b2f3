package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep
import org.json.JSONObject

/**
 * Payload of the Alerts.DeleteAlerts directive: the alerts of a play service to delete, by token.
 */
@Keep
data class AlertDeletePayload(
    val playServiceId: String,
    val tokens: List<String>
) {
    companion object {
        private const val PLAY_SERVICE_ID = "playServiceId"
        private const val TOKENS = "tokens"

        /**
         * Throws JSONException when playServiceId or tokens is missing.
         */
        fun fromJsonObject(jsonObject: JSONObject): AlertDeletePayload {
            val tokens = jsonObject.getJSONArray(TOKENS)
            return AlertDeletePayload(
                jsonObject.getString(PLAY_SERVICE_ID),
                (0 until tokens.length()).map { tokens.getString(it) }
            )
        }
    }
}
