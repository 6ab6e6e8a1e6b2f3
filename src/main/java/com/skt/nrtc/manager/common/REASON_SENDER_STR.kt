/*
 * String labels matching REASON_SENDER_CODE names; the mixed casing, such as ncb and Power,
 * matters in case-sensitive comparisons.
 */
package com.skt.nrtc.manager.common

object REASON_SENDER_STR {
    const val ETC = "ETC"
    const val NCB = "ncb"
    const val NCC = "ncc"
    const val NCS = "ncs"
    const val POWER = "Power"
    const val Q850 = "Q.850"
    const val RTP = "RTP"
    const val SIP = "SIP"
    const val USER = "USER"
    const val WFC = "wfc"
    const val eHRPD = "eHRPD"
}
