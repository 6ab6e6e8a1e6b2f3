/*
 * Gathers one parsed call directive: a required play service id and four optional sections, each
 * null when its object was absent from the payload.
 */
package com.skt.nugu.agent.nugucall.agent

import androidx.annotation.Keep

@Keep
data class NuguCallPayload(
    val playServiceId: String,
    val callFrom: Contact?,
    val callTo: Contact?,
    val callParam: CallParam?,
    val log: CallLog?
) {
    companion object {
        private const val PLAYER_SERVICE_ID = "playServiceId"
        private const val CALL_FROM = "callFrom"
        private const val CALL_TO = "callTo"
        private const val CALL_PARAM = "callParam"
        private const val LOG = "log"
    }
}
