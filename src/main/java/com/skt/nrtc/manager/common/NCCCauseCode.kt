/*
 * Code and text pairs. makeReasonHeaderStr matches on each first value for NUGU, except
 * vt_rejected, which has no branch.
 */
package com.skt.nrtc.manager.common

object NCCCauseCode {
    val normal_close = Pair(0, "Normal Close")
    val no_answer = Pair(1, "No Answer")
    val decline = Pair(2, "Decline")
    val oem_call = Pair(3, "OEM Call")
    val media_to = Pair(4, "Media TO")
    val media_fault = Pair(5, "Media Fault")
    val vt_rejected = Pair(6, "VT Rejected")
    val early_close = Pair(100, "Early Close")
}
