/*
 * Supplies constant key strings for insight data; note myMDN holds the key "userID", not "myMDN".
 */
package com.skt.nrtc.service.common

class HFCInsightInfo {
    companion object {
        val myMDN = "userID"
        val sipCallID = "sipCallID"
        val callType = "callType"
        val ratHistory = "ratHistory"
        val mediaStats = "mediaStats"
        val mediaHistory = "mediaHistory"
    }
}
