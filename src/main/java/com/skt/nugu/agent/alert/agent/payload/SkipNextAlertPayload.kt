/*
 * Holds a play service id and token, with no JSON conversion of its own.
 */
package com.skt.nugu.agent.alert.agent.payload

import androidx.annotation.Keep

@Keep
data class SkipNextAlertPayload(
    val playServiceId: String,
    val token: String
) {
    companion object {
        private const val PLAY_SERVICE_ID = "playServiceId"
        private const val TOKEN = "token"
    }
}
