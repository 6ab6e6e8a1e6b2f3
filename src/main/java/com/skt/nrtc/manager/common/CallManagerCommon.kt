/*
 * Converts call-termination causes to and from Reason header text of the form
 * protocol;cause=N;text="...". makeReasonHeaderStr picks a code and text pair from the cause-code
 * objects according to the service type. parseReasonHeader splits such a string back into a
 * ReasonValue, and also accepts older bare keywords. makeSKTByeCauseHeaderStr turns the same HFC
 * cause numbers into a short cause word.
 */
package com.skt.nrtc.manager.common

import com.skt.nrtc.manager.SVCType

const val CALL_TOPOLOGY_CONF_STR = "conference"

const val OUTCALL_DEST_MDN_STR = "mdn"
const val OUTCALL_DEST_T114_STR = "t114"

const val INCALL_DEST_D2D_STR = "d2d"

const val INCALL_DEST_G2G_APP_STR = "app"
const val INCALL_DEST_G2G_SPK_STR = "spk"
const val INCALL_DEST_G2G_ALL_STR = "all"

/**
 * This is a top-level var, so one value is shared by the whole process and any caller may reassign
 * it; it starts as ServerType.PROD.
 */
var SDKServerType = ServerType.PROD

/**
 * An HFC cause code with no branch returns an empty string, and an unmatched NUGU code returns
 * just "ncc;", so callers cannot count on a cause field being present.
 */
fun makeReasonHeaderStr(causeCode: Int, svcType: SVCType): String {
    when (svcType) {
        SVCType.HFC -> {
            var reasonHeader = ""

            // The causeCode is the caller's own number, not the value written out. For example,
            // 105 writes ETCCauseCode.etc and gives ETC;cause=104;text="Unknown"; fc=9999.
            when (causeCode) {
                4 -> { //MEDIATO
                    reasonHeader += "RTP;cause="
                    reasonHeader += RTPCauseCode.media_to.first
                    reasonHeader += ";text=\""
                    reasonHeader += RTPCauseCode.media_to.second
                    // The fc numbers are literals equal to the FAIL_CODE strings, so keep the two
                    // in step. Code 7 is the only case that ends at the closing quote with no fc
                    // part.
                    reasonHeader += "\"; fc=9563"
                }
                102 -> { //CHANGE_TO_3G
                    reasonHeader += "eHRPD;cause="
                    reasonHeader += eHRPDCauseCode.change_to_3g.first
                    reasonHeader += ";text=\""
                    reasonHeader += eHRPDCauseCode.change_to_3g.second
                    reasonHeader += "\"; fc=9558"
                }
                101 -> { //SESSION_EXPIRED
                    reasonHeader += "SIP;cause="
                    reasonHeader += SIPCauseCode.session_expired.first
                    reasonHeader += ";text=\""
                    reasonHeader += SIPCauseCode.session_expired.second
                    reasonHeader += "\"; fc=9602"
                }
                103 -> { //LOW_BATTERY_VIDEO_CLOSE
                    reasonHeader += "Power;cause="
                    reasonHeader += PowerCauseCode.low_battery_video_close.first
                    reasonHeader += ";text=\""
                    reasonHeader += PowerCauseCode.low_battery_video_close.second
                    reasonHeader += "\"; fc=9701"
                }
                104 -> { //LOW_BATTERY_VOICE_CLOSE
                    reasonHeader += "Power;cause="
                    reasonHeader += PowerCauseCode.low_battery_voice_close.first
                    reasonHeader += ";text=\""
                    reasonHeader += PowerCauseCode.low_battery_voice_close.second
                    reasonHeader += "\"; fc=9999"
                }
                105 -> { //ETC
                    reasonHeader += "ETC;cause="
                    reasonHeader += ETCCauseCode.etc.first
                    reasonHeader += ";text=\""
                    reasonHeader += ETCCauseCode.etc.second
                    reasonHeader += "\"; fc=9999"
                }
                0 -> { //NORMAL_CLOSE
                    reasonHeader += "USER;cause="
                    reasonHeader += UserCauseCode.normal_close.first
                    reasonHeader += ";text=\""
                    reasonHeader += UserCauseCode.normal_close.second
                    reasonHeader += "\"; fc=9501"
                }
                7 -> { //UNSATISFIED
                    reasonHeader += "USER;cause="
                    reasonHeader += UserCauseCode.unsatisfied.first
                    reasonHeader += ";text=\""
                    reasonHeader += UserCauseCode.unsatisfied.second
                    reasonHeader += "\""
                }
            }
            return reasonHeader
        }
        SVCType.NUGU -> {
            // The prefix is set before matching, so a code with no branch, such as vt_rejected's
            // 6, returns just "ncc;".
            var reasonHeader = "ncc;"
            when (causeCode) {
                // Branch conditions are Pair.first values, not constants, so they are checked top
                // to bottom and the first equal one wins; causeCode itself is written. Example: 2
                // gives ncc;cause=2;text="Decline".
                NCCCauseCode.normal_close.first -> {
                    reasonHeader += "cause="
                    reasonHeader += causeCode
                    reasonHeader += ";text=\""
                    reasonHeader += NCCCauseCode.normal_close.second
                    reasonHeader += "\""
                }
                NCCCauseCode.no_answer.first -> {
                    reasonHeader += "cause="
                    reasonHeader += causeCode
                    reasonHeader += ";text=\""
                    reasonHeader += NCCCauseCode.no_answer.second
                    reasonHeader += "\""
                }
                NCCCauseCode.decline.first -> {
                    reasonHeader += "cause="
                    reasonHeader += causeCode
                    reasonHeader += ";text=\""
                    reasonHeader += NCCCauseCode.decline.second
                    reasonHeader += "\""
                }
                NCCCauseCode.oem_call.first -> {
                    reasonHeader += "cause="
                    reasonHeader += causeCode
                    reasonHeader += ";text=\""
                    reasonHeader += NCCCauseCode.oem_call.second
                    reasonHeader += "\""
                }
                NCCCauseCode.media_to.first -> {
                    reasonHeader += "cause="
                    reasonHeader += causeCode
                    reasonHeader += ";text=\""
                    reasonHeader += NCCCauseCode.media_to.second
                    reasonHeader += "\""
                }
                NCCCauseCode.media_fault.first -> {
                    reasonHeader += "cause="
                    reasonHeader += causeCode
                    reasonHeader += ";text=\""
                    reasonHeader += NCCCauseCode.media_fault.second
                    reasonHeader += "\""
                }
                NCCCauseCode.early_close.first -> {
                    // Early close (100) is written as cause=0, so parseReasonHeader reads it back
                    // as code 0 with the text Early Close.
                    reasonHeader += "cause=0"
                    reasonHeader += ";text=\""
                    reasonHeader += NCCCauseCode.early_close.second
                    reasonHeader += "\""
                }
            }
            return reasonHeader
        }
    }
}

fun parseReasonHeader(lastStatusCode: Int, reasonHeaderSTR: String?): ReasonValue {
    val retValue = ReasonValue()
    // A header with no semicolon is legacy input: a bare keyword or nothing at all. Anything not
    // matched returns a default ReasonValue.
    if (reasonHeaderSTR.isNullOrEmpty() || !reasonHeaderSTR.contains(';')) {
        // Status 603 wins over any keyword, even a null header, and is read as decline code 2 with
        // an empty wholeHeader.
        if (lastStatusCode == 603) {
            retValue.oldversion = true
            retValue.sender = 2
            retValue.causeCode = 2
            retValue.causeText = "Decline"
            retValue.wholeHeader = ""
        } else if (reasonHeaderSTR != null) {
            // Each keyword maps to an NCCCauseCode number with sender 2, the same number the newer
            // path gives "ncc".
            when (reasonHeaderSTR) {
                "NONE" -> {
                    retValue.oldversion = true
                    retValue.sender = 2
                    retValue.causeCode = 0
                    retValue.causeText = "Normal Close"
                    retValue.wholeHeader = reasonHeaderSTR
                }
                "OEMCALL" -> {
                    retValue.oldversion = true
                    retValue.sender = 2
                    retValue.causeCode = 3
                    retValue.causeText = "OEM Call"
                    retValue.wholeHeader = reasonHeaderSTR
                }
                "MEDIATO" -> {
                    retValue.oldversion = true
                    retValue.sender = 2
                    retValue.causeCode = 4
                    retValue.causeText = "Media TO"
                    retValue.wholeHeader = reasonHeaderSTR
                }
                "MEDIAFAULT" -> {
                    retValue.oldversion = true
                    retValue.sender = 2
                    retValue.causeCode = 5
                    retValue.causeText = "Media Fault"
                    retValue.wholeHeader = reasonHeaderSTR
                }
            }
        }
    } else {
        val sender = reasonHeaderSTR.substringBefore(';')
        // substringAfter returns the whole string when ;cause= is absent, so this check only
        // catches a header that ends right after ;cause=.
        val rest = reasonHeaderSTR.substringAfter(";cause=")
        if (rest.isNullOrEmpty()) {
            return retValue
        }
        // For ncc;cause=2;text="Decline", code is "2" and causeText below is "Decline".
        val code = rest.substringBefore(';')

        val text = rest.substringAfter(";text=\"")

        if (text.isNullOrEmpty()) {
            return retValue
        }
        // This stops at the closing quote, so an HFC header's trailing ; fc=... part is dropped
        // here but kept in text.
        val causeText = text.substringBefore('"')

        // The numbers are assigned here, not in declaration order (eHRPD is 8, ETC is 10), and an
        // unknown sender becomes -1.
        when (sender) {
            "Q.850" -> retValue.sender = 0
            "ncb" -> retValue.sender = 1
            "ncc" -> retValue.sender = 2
            "ncs" -> retValue.sender = 3
            "SIP" -> retValue.sender = 4
            "wfc" -> retValue.sender = 5
            "USER" -> retValue.sender = 6
            "RTP" -> retValue.sender = 7
            "ETC" -> retValue.sender = 10
            "Power" -> retValue.sender = 9
            "eHRPD" -> retValue.sender = 8
            else -> retValue.sender = -1
        }
        // toInt throws NumberFormatException for a non-integer code, for instance when ;cause= was
        // missing and code holds the sender text.
        retValue.causeCode = code.toInt()
        retValue.causeText = causeText
        // wholeHeader gets everything after ;text=", including the closing quote and any fc part,
        // not the full header.
        retValue.wholeHeader = text
        retValue.oldversion = false
    }
    return retValue
}

// Cause value for the SKT BYE header; null for unknown cause codes.
fun makeSKTByeCauseHeaderStr(causeCode: Int): String? {
    // This uses the HFC cause numbers of makeReasonHeaderStr; 7 has no entry, so it returns null
    // like any unlisted code.
    return when (causeCode) {
        0 -> "normal"
        101 -> "no_upd"
        102 -> "normal"
        103 -> "normal"
        104 -> "normal"
        105 -> "normal"
        4 -> "no_rtp"
        else -> null
    }
}
