/*
 * Holds the three optional fields that NuguCallPayloadTask reads from the callParam object, under
 * the same key names as the constants here.
 */
package com.skt.nugu.agent.nugucall.agent

import androidx.annotation.Keep

@Keep
data class CallParam(
    val inout: String?,
    val t114: String?,
    val callSessionId: String?
) {
    companion object {
        private const val INOUT = "inout"
        private const val T_114 = "t114"
        private const val CALL_SESSION_ID = "callSessionId"

        const val IN_CALL = "IN_CALL"
        const val OUT_CALL = "OUT_CALL"
    }
}
