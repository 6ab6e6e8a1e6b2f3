package com.skt.nrtc.service.nugu

import com.skt.nrtc.manager.common.NUGUConfAPIRoomInfo
import com.skt.nrtc.manager.common.NUGUConfAPIRoomsInfo
import com.skt.nrtc.service.common.NetworkQuality

/**
 * This holds the feedback payload types. Only this module builds and fills them.
 */
class NUGUCallFeedBack {

    /**
     * These are the values carried by DisConnected.callMsg.
     */
    enum class CallMSG {
        NONE ,
        // Registration에서의 Error Case
        MISSED_CALL,					// Registration 등에서 InComing 부재 중 전화 왔을 때
        MISSED_CALL_BUSY,				// Registration 등에서 인바운드 콜 중에 다시 세션이 inbound로 들어왔을 때
        MISSED_CALL_FORBIDDEN,			// Registration 등에서 인바운드 콜 중에 다시 고객이 전화를 받지 않겠다고 콜을 종료

        // Out of Service
        OUT_OF_SERVICE,
        OUT_OF_SERVICE_DND,

        // Temporarilly Unable
        TEMP_UNABLE_POWEROFF,	        // 단말 꺼짐
        TEMP_UNABLE_LOGOUT,				// 로그아웃 하지 않은 상태에서 전화 왔을 때
        TEMP_UNABLE_INACT,				// 서비스 사용정지 상태
        TEMP_UNABLE_APPDELETED,			//응답 없이 Timer Expire

        // 종료에 대한 원인 및 피드백 제공
        MT_BUSY,						// MT Call을 현재 통화중입니다.
        MO_BUSY,						// MO Call을 현재 통화중입니다.
        MOM_CANCEL,         			// 현재 통화가 취소되었습니다.
        MOM_BUSY,						// 상대방 전화가 통화중입니다.
        MOM_INACT,						// 고객의 서비스 사용이 정보됐습니다.
        MOM_ROAMING,					// Roaming 상태라서 콜이 연결될 수 없습니다.
        MOM_3G,							// 3G 서비스가 불안정 합니다.
        MOM_HANGUP,						// 상대방이 콜을 취소했습니다.

        // ICE 에러 코드
        AMBIGUOUS,						// Ice 통신에서 상대방이 전파가 도달하지 않음

        // VT Call에 대한 Fail Message
        VT_REJECTED,					// VT Call 이 거절됨
        // PS Network Drop
        NETWORK_DROP,					// Call 중에 Network Drop 되었을 때

        // OEM 코드
        OEM_CALL,						// 상대방이 OEM 미리 내장한 전화번호로 전화zzzz

        // Media Fault,
    	MEDIA_FAULT,					// 음성경로 연결 실패

        // Wrong Number(Number Changed, SUPL)
        UNALLOCATED_NUM,
        UNSUPPORTED_NUM,

        //지정한 시간안에 FeedBack Message를 받지 못했을 때, 주의)위버 타임 존재!
        NO_FEEDBACK,
        CONF_USERS_UNAVAILABLE
    }

    /**
     * NONE is the default for every errorcode field and stays unless the module sets an error.
     */
    enum class ConferenceAPIErrorCode {
        NONE ,
        BAD_REQUEST, //  잘못된 입력 파라미터
        NOT_FOUND, //  해당 방을 찾을수 없음
        EXCEEDED_MAX, //  방의 최대 인원을 넘김 (각 테넌트 마다 설정 가능)
        INTERNAL_ERROR //  내부 시스템 에러 		 콘퍼런스 서버 재시도
    }

    // NUGU Service Registration 성공/실패
    class Registered internal constructor(){

        var accountUUID: String? = null
            internal set
    }

    class RegisterFail internal  constructor() {

        var accountUUID: String? = null
            internal set
    }

    class UnRegistered internal  constructor() {

        var accountUUID: String? = null
            internal set
    }

    class UnRegisterFail internal  constructor() {

        var accountUUID: String? = null
            internal set
    }

    class Dialing internal  constructor() {

        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        var sipCallID: String? = null
            internal set
    }

    class Ringing internal  constructor() {

        var accountUUID: String? = null
            internal  set
        var callUUID: String? = null
            internal  set
        /**
         * This is a nullable Boolean that starts at false, but the module can still assign null.
         * Test it with == true rather than assuming it is non-null.
         */
        var playNetworkRingBackTone: Boolean? = false
            internal  set
    }

    class Progress internal  constructor() {

        var accountUUID: String? = null
            internal  set
        var callUUID: String? = null
            internal  set
        var playNetworkRingBackTone: Boolean? = false
            internal  set
    }

    class Incoming internal  constructor() {

        var accountUUID: String? = null
            internal  set
        var callUUID: String? = null
            internal  set
        var callerDisplayName: String? = null
            internal  set
        /**
         * These flags default to false, so a call is treated as conference, video or G2G only when
         * the module sets the flag.
         */
        var isConferenceCall: Boolean = false
            internal  set
        var isVideoCall: Boolean = false
            internal  set
        var isG2GCall: Boolean = false
            internal  set
        var sipCallID: String? = null
            internal  set
    }

    class Connecting internal  constructor() {

        var accountUUID: String? = null
            internal  set
        var callUUID: String? = null
            internal  set
    }

    class Connected internal  constructor() {

        var accountUUID: String? = null
            internal  set
        var callUUID: String? = null
            internal  set
    }

    class HoldState internal  constructor() {

        var accountUUID: String? = null
            internal  set
        var callUUID: String? = null
            internal  set
        var holdState: Boolean = false
            internal  set
    }

    class DisConnecting internal  constructor() {

        var accountUUID: String? = null
            internal  set
        var callUUID: String? = null
            internal  set
    }

    class DisConnected internal constructor() {

        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        var isIncoming: Boolean = false
            internal set
        var isOutCallRetryNeeded: Boolean = false
            internal set
        /**
         * The default is OUT_OF_SERVICE, not NONE, so a disconnect whose reason was never set
         * reports OUT_OF_SERVICE.
         */
        var callMsg: CallMSG = CallMSG.OUT_OF_SERVICE
            internal set
    }

    class CallNetworkQuality internal constructor() {

        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        /**
         * If quality is never set it reads as GOOD.
         */
        var networkQuality: NetworkQuality = NetworkQuality.GOOD
            internal set
    }

    class CallSwitchOfferRecv internal constructor() {

        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        var isUpgrade: Boolean = false
            internal set
    }

    class CallSwitchOfferCanceled internal constructor() {

        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
    }

    class CallSwitchAnswerRecv internal constructor() {
        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        /**
         * This defaults to false, so an answer is read as refused unless the module sets it.
         */
        var isAllow: Boolean = false
            internal set
        var isUpgrade: Boolean = false
            internal set
    }

    class CallIPChangedReInviteCompleted internal constructor() {
        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        /**
         * This defaults to true, unlike the conference results, so an unset re-invite outcome
         * reads as success.
         */
        var result: Boolean = true
            internal set
    }

    // CONFERENCE
    class ConfRoomCreated internal constructor(){
        /**
         * This is false unless the module sets it. An empty conferenceID together with result
         * false means no room details were filled in.
         */
        var result: Boolean = false
            internal set
        var conferenceID: String = ""
            internal set
        var conferenceDomain: String = ""
            internal set
        var conferenceName: String = ""
            internal set
        /**
         * -1 marks a PIN that was never set. iPin is numeric and sPin is text, so an empty sPin is
         * the unset value for that one.
         */
        var iPin: Int = -1
            internal set
        var sPin: String = ""
            internal set
        var errorcode: ConferenceAPIErrorCode = ConferenceAPIErrorCode.NONE
            internal set
    }

    class ConfRoomDeleted internal constructor(){
        var result: Boolean = false
            internal set
    }

    class ConferenceRoomNotify internal constructor(){
        var conferenceID: String = ""
            internal set
        /**
         * -1 means the count was not reported, which is different from a real count of 0.
         */
        var totalUserCount: Int = -1
            internal set
        var connectedUserCount: Int = -1
            internal set
        /**
         * If no event type is given, the notification reads as an update.
         */
        var eventType: String = "UPDATED"
            internal set
    }

    class ConferenceAPIRoomList internal constructor(){
        /**
         * This stays null unless the module sets it, so check result and null before reading it.
         */
        var confAPIRoomsInfo: NUGUConfAPIRoomsInfo? = null
            internal set
        var result: Boolean = false
            internal set
    }

    class ConferenceAPIRoomCert internal constructor(){
        /**
         * These are nullable here, while ConfRoomCreated uses empty strings for the same data, so
         * the checks for a missing value differ between the two.
         */
        var confDomain: String? = null
            internal set
        var confID: String? = null
            internal set
        var result: Boolean = false
            internal set
        var conferenceName: String = ""
            internal set
        var iPin: Int = -1
            internal set
        var errorcode: ConferenceAPIErrorCode = ConferenceAPIErrorCode.NONE
            internal set
    }

    class ConferenceAPIAddParti internal constructor(){
        var result: Boolean = false
            internal set
        var errorcode: ConferenceAPIErrorCode = ConferenceAPIErrorCode.NONE
            internal set
    }

    class ConferenceAPIRoomInfo internal constructor(){
        var confAPIRoomInfo: NUGUConfAPIRoomInfo? = null
            internal set
        var result: Boolean = false
            internal set
    }
}
