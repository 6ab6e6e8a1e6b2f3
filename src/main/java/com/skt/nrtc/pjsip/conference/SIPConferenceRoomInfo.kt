package com.skt.nrtc.pjsip.conference

/**
 * SIP Conference 협의기 정보 정의 Class
 */
class SIPConferenceRoomInfo {
    var conferenceID: String = ""
    /**
     * -1 means no count has been received. clear() restores these defaults.
     */
    var totalUserCount: Int = -1
    var connectedUserCount: Int = -1
    var eventType:String = "UPDATED"

    fun clear() {
        this.conferenceID = ""
        this.totalUserCount = -1
        this.connectedUserCount = -1 //conference current participner
        this.eventType = "UPDATED"
    }
}
