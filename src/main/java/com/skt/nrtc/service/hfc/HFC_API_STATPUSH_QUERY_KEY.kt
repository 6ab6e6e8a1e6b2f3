package com.skt.nrtc.service.hfc

class HFC_API_STATPUSH_QUERY_KEY {
    companion object {
        val myMDN = "userID"
        val sipCallID = "sipCallID"
        val ignore = "ignore"
        val ignoreCode = "ignoreCode"
    }
}
