/*
 * Holds a snooze request's play service id, its duration in seconds and its token, and
 * fromJsonObject builds it from JSON.
 */
package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class SnoozePayload(
    val playServiceId: String,
    val durationInSec: Long,
    val token: String
) {
    companion object {
        private const val PLAY_SERVICE_ID = "playServiceId"
        private const val DURATION_IN_SEC = "durationInSec"
        private const val TOKEN = "token"

        /**
         * Every key is required: a missing one makes its getter throw JSONException, so this never
         * returns a partial or null result.
         */
        fun fromJsonObject(jsonObject: JSONObject) = SnoozePayload(
            jsonObject.getString(PLAY_SERVICE_ID),
            jsonObject.getLong(DURATION_IN_SEC),
            jsonObject.getString(TOKEN)
        )
    }
}
