/*
 * Integer codes for which sender produced a reason: Q850 is 0, UNKNOWN is -1, and the others run
 * 1–10.
 */
package com.skt.nrtc.manager.common

object REASON_SENDER_CODE {
    const val UNKNOWN: Int = -1
    const val NCB: Int = 1
    const val NCC: Int = 2
    const val NCS: Int = 3
    const val SIP: Int = 4
    const val WFC: Int = 5
    const val USER: Int = 6
    const val RTP: Int = 7
    const val eHRPD: Int = 8
    const val POWER: Int = 9
    const val Q850: Int = 0
    const val ETC: Int = 10
}
