/*
 * Holds one cause pair: code 105 with the text Inter_RAT.
 */
package com.skt.nrtc.manager.common

object eHRPDCauseCode {
    val change_to_3g = Pair(105, "Inter_RAT")
}
