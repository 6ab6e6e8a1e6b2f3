/*
 * Holds a play service id and a key string, with no JSON conversion.
 */
package com.skt.nugu.agent.nugucall.agent

import androidx.annotation.Keep

@Keep
class NuguCallDTMFPayload(
    val playServiceId: String,
    val key: String
) {
    companion object {
        private const val PLAY_SERVICE_ID = "playServiceId"
        private const val KEY = "key"
    }
}
