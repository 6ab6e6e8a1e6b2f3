/*
 * A single catch-all cause, which makeReasonHeaderStr emits for HFC cause 105.
 */
package com.skt.nrtc.manager.common

object ETCCauseCode {
    val etc = Pair(104, "Unknown")
}
