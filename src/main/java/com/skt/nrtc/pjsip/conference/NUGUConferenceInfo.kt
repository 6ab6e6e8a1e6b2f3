package com.skt.nrtc.pjsip.conference

/**
 * SIP Conference 채널관련 정보 정의 클래스
 */
class NUGUConferenceInfo(var accountUUID: String, var callUUID: String) {
    /**
     * One object is reused: NUGUConference clears it and refills it in place on every update.
     */
    var mSIPConfRoomInfo: SIPConferenceRoomInfo = SIPConferenceRoomInfo();
}
