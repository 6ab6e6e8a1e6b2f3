/*
 * Mutable holder for a reason's sender, cause code, cause text and header.
 */
package com.skt.nrtc.manager.common

class ReasonValue {
    var sender: Int = REASON_SENDER_CODE.NCS

    var causeCode: Int = -1
    var causeText: String = ""

    var wholeHeader: String = ""
    var oldversion = false
}
