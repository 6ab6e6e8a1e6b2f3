package com.skt.nrtc.manager.common

/**
 * Read this code with sender SIP, since 103 is also a Q.850 value.
 */
object SIPCauseCode {
    // cause code, text pair
    val session_expired = Pair(103, "Session-Expire")
}
