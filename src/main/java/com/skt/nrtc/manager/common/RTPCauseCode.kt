package com.skt.nrtc.manager.common

/**
 * Read this code with sender RTP, since 102 is also a Q.850 value.
 */
object RTPCauseCode {
    // cause code, text pair
    val media_to = Pair(102, "RTP timeout")
}
