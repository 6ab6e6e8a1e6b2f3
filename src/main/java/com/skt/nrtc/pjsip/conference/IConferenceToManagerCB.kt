package com.skt.nrtc.pjsip.conference

/**
 * Conference 레이어에서 Manager 콜백
 */
interface IConferenceToManagerCB {

    /**
     * 컨퍼런스 정보
     * 해당 정보는 컨퍼런스 정보가 갱신되었을 경우 전달 된다.
     */
    fun notifyRECVConferenceInfo(accountUUID:String, callUUID: String, conferenceInfo: NUGUConferenceInfo?)
}
