package com.skt.nrtc.manager

import org.nwebrtc.VideoCapturer
import org.nwebrtc.VideoSink

/**
 * Each nested command class carries the fields one call or conference operation needs. Most extend
 * a matching I-prefixed base class, while the conference and feedback requests stand alone and
 * carry their own server URL and headers.
 */
class NUGUCallCommand {

    /**
     * Type holds no state. It only groups the enums used by the command classes below.
     */
    class Type {

        enum class Device {
            MOBILE,             // 폰 자체 카메라
            SPEAKER,            // 외부 BT 카메라
            STB                 // STB 의 카메라
        }

        enum class Media {
            VOICE,              // 음성 only
            VIDEO               // 영상 call
        }

        enum class Topology {
            PEER2PEER,          // 소규모
            CONFERENCE          // 대규모 (옵션)
        }

        enum class CallNetwork {
            IN,                  // 내부
            OUT                 // 외부, PSTN
        }

        /**
         * 내부 전화 목적지 유형을 정의한다.
         */
        enum class InCallDestination {
            D2D,                // device id
            G2G_ALL,            // 전체 device (폰, sdk, spk)
            G2G_APP,            // 모든 앱 단말 device (폰, sdk)
            G2G_SPK             // 모든 Wifi 스피커 단말 device
        }

        /**
         * 외부 전화 목적지 유형을 정의한다.
         */
        enum class OutCallDestination {
            MDN,                // 일반 전화 mdn 번호
            T114                 // T114 전화
        }

        /**
         * 외부 전화 허용 유형을 정의한다.
         */
        enum class OutCallFeedBack {
            MOM_FEEDBACK_OK,            // 전화 가능
            MOM_FEEDBACK_BUSY,          // 전화처리중
            MOM_FEEDBACK_CANCEL,        // 전화 취소 (MOM 에서 전화 않됨)
            MOM_FEEDBACK_INACT,         // 기타
            MOM_FEEDBACK_ROAMING,       // 로밍 접근 거부
            MOM_FEEDBACK_3G,            // 3G 사용 거부
        }

        /**
         * 대규모 화상/음성 회의에서 사용하는 사용자 권한을 정의한다.
         */
        enum class ConfCallUser {
            OWNER,              // 소유자
            ADMIN,              // 관리자
            PARTICIPANT         // 일반 참여자
        }

        /**
         * 대규모 화상/음성 회의 참석자 유형을 정의한다.
         */
        enum class ConfCallGroup {
            USER,              // 일반 사용자
            COMPANY            // 회사 사용자
        }
    }

    class CreateAccount : ICreateAccount() {
        /**
         * Defaults to MOBILE, so a device type must be assigned before use when the account is for
         * a SPEAKER or STB.
         */
        var deviceType: NUGUCallCommand.Type.Device = NUGUCallCommand.Type.Device.MOBILE
    }

    class DeleteAccount : IDeleteAccount() {
    }

    class Register : IRegister() {
        // MOM 에 등록 요청 전송을 위한 정보들 설정
        var callAPIServerHeader = hashMapOf<String, String>()        // http 전송시 헤더에 들어가는 정보

        // Register 정보
        var myDID: String? = null                    // device id, MOM 에 등록할 때 사용한다.
        var myGID: String? = null                   // group id, MOM 에 등록할 때 사용한다.
        var myDomain: String? = null                 // NRTC get token 시 사용되는 정보
    }

    class UnRegister : IUnRegister() {
    }

    class PlaceCall : IPlaceCall() {
        // MOM 에 전화 call 요청 전송을 위한 정보들 설정
        var callerMDN: String? = null             // lib 내부에서 MDNSession 생성시 사용되는 정보임
        var callerMDNDomain: String? = null       // NRTC get token 시 사용되는 정보
        var calleeDID: String? = null             // 전화 목적지 device id, 상대방은 device id 가 1개 이므로 수신자를 정의하려면 이 정보만 설정하면 된다.
        var calleeGID: String? = null               // 전화 목적지 group id, 상대방은 group id 에 속한 device 가 복수개 일수 있으므로 제외대상을 설정할 때 사용된다.
        var calleeMDN: String? = null             // device 관련 없이 전화 call 이 갈 일반 폰 전화번호
        var calleeDomain: String? = null             // NRTC get token 시 사용되는 정보
        /**
         * Left unchanged, these defaults request a PEER2PEER, IN-network VOICE call with the
         * G2G_ALL destination type.
         */
        var callTopologyType = NUGUCallCommand.Type.Topology.PEER2PEER   // 화상 전화용 (peer to peer), MOM 에 전송할 때 사용
        var callNetworkType = NUGUCallCommand.Type.CallNetwork.IN        // 내부 전화, MOM 에 전송할 때 사용
        var callMediaType = NUGUCallCommand.Type.Media.VOICE             // 음성 전화, MOM 에 전송할 때 사용
        var inCallDestType = NUGUCallCommand.Type.InCallDestination.G2G_ALL // 내부 전화 대상, MOM 에 전송할때 사용
        var outCallDestType = NUGUCallCommand.Type.OutCallDestination.MDN   // 외부 전화 대상, MOM 에 전송할때 사용 // 전화번호 / 안심번호

        var videoCapturer: VideoCapturer? = null     // 없으면 mute
        var remotSinkList: List<VideoSink>? = null
        var localSink: VideoSink? = null             // video 와 관련
        /**
         * PlaceCall caps video at 1920x1080 (16:9), while AnswerCall and UpgradeCall default to
         * 1080x720 (a 1.5 ratio). Set both ends explicitly if the caller and callee should use the
         * same limits.
         */
        var videoMaxWidth = 1920
        var videoMaxHeight = 1080

        var t114KeyString: String? = null
        var transactionID: String? = null
    }                    // Call 요청을 한다.

    class AnswerCall : IAnswerCall() {
        var videoCapturer: VideoCapturer? = null           // 없으면 mute
        var remoteSinkList: List<VideoSink>? = null
        var localSink: VideoSink? = null                   // video 와 관련
        var videoMaxWidth = 1080
        var videoMaxHeight = 720
        var callMediaType = NUGUCallCommand.Type.Media.VOICE // 음성 전화, MOM 에 전송할 때 사용

        var transactionID: String? = null
     }                                // SIP call 요청을 수신 받는다.

    class CallHold : ICallHold() {
    }                                     // SIP call hold 하라 요청을 받는다.

    class HangupCall : IHangupCall() {
        var transactionID: String? = null
    }

    class SendDTMF : ISendDTMF() {
    }

    class NRTCTXMute : INRTCTXMute() {
    }

    class NRTCRXMute : INRTCRXMute() {
    }

    class NRTCRXRampDown : INRTCRXRampDown() {
    }

    class NRTCRecording : INRTCRecording() {
    }

    class ReInviteCall : IReInviteCall() {
    }

    class UpgradeCall : IUpgradeCall() {
        var videoCapturer: VideoCapturer? = null           // 없으면 mute
        var remoteSinkList: List<VideoSink>? = null
        var localSink: VideoSink? = null                   // video 와 관련
        var videoMaxWidth = 1080
        var videoMaxHeight = 720
        var transactionID: String? = null
    }

    class DenyUpgradeCall : IDenyUpgradeCall() {
    }

    class DowngradeCall : IDowngradeCall() {
        var transactionID: String? = null
    }

    class GetCapturerObserver : IGetCapturerObserver()

    class GetEglBase : IGetEglBase() {
    }

    // 3. MOM OutCallFeedback
    class OutCallFeedBack {
        var sessionID: String? = null                           // out call feedback 대상 call lib session id
        /**
         * The enum is written fully qualified because this class is itself named OutCallFeedBack;
         * an unqualified OutCallFeedBack here would resolve to the enclosing class, not to the
         * enum.
         */
        var feedbackType =  NUGUCallCommand.Type.OutCallFeedBack.MOM_FEEDBACK_OK
        var callAPIServerURL: String = ""
        /**
         * Each instance gets its own new HashMap from this initializer, so headers added to one
         * request never appear in another.
         */
        var callAPIServerHeader = hashMapOf<String, String>()
    }                     // 외부 단말 전화의 허용유형을 정의하는 명령

    // 4. 회의방 리스트를 요청하는 request 
    class RequestConferenceRoomList {
        var callAPIServerURL: String = ""
        var callAPIServerHeader = hashMapOf<String, String>()
    }

    // 5. 특정 Client가 속한 화상회의 방 리스트를 요청하는 request
    class RequestConferenceUserRoomList {
        var userGID: String? = null                      // 회의방 리스트를 확인하려는 사용자의 고유번호
        var callAPIServerURL: String = ""
        var callAPIServerHeader = hashMapOf<String, String>()
    }

    // 6. 회의방 정보 확인 Request 
    class RequestConferenceRoomInfo {
        var confRoomID: String? = null
        var callAPIServerURL: String = ""
        var callAPIServerHeader = hashMapOf<String, String>()
    }

    // 7. 회의방 접속 권한 확인 요청 (방 입장을 위한 Token을 수신한다)
    class RequestConferenceRoomCert {
        var confRoomID: String? = null
        /**
         * Defaults to -1 rather than 0, so an unassigned value can be told apart from a zero.
         */
        var iPin: Int = -1
        var callAPIServerURL: String = ""
        var callAPIServerHeader = hashMapOf<String, String>()
    }

    // 8. 화상회의 방에 Client 초대 Request
    class RequestConferenceAddParti {
        var conferenceID: String? = null                                                  // 회의방 ID
        /**
         * Starts empty on each new instance. Participants must be appended before the request is
         * sent.
         */
        var confRoomAddPartiInfoList = kotlin.collections.arrayListOf<ConferenceParticipantInfo>()     // 회의방에 추가한는 사용자 정보
        var callAPIServerURL: String = ""
        var callAPIServerHeader = hashMapOf<String, String>()
    }

    // 9. 회의방 삭제 Request 
    class DeleteConferenceRoom {
        var confRoomID: String? = null
        var callAPIServerURL: String = ""
        var callAPIServerHeader = hashMapOf<String, String>()
    }

    class ConferenceParticipantInfo {
        /**
         * Key strings for the participant fields are matched by their exact text. displayNameKey
         * is all lowercase, unlike the camelCase keys around it, and must stay as written.
         */
        companion object {
            const val authTypeKey = "type"
            const val usernameKey = "username"
            const val deviceIdKey = "deviceId"
            const val displayNameKey = "displayname"
            const val groupTypeKey = "groupType"
        }
        var deviceID: String? = null                                     //  회의 참석자 DeviceId
        var userName: String? = null                                     //  회의 참석자 사용자명
        var displayName: String? = null                                  //  회의 참석자 표시명
        /**
         * Defaults to the lowest listed role, PARTICIPANT, so OWNER or ADMIN must be granted
         * explicitly.
         */
        var authType = NUGUCallCommand.Type.ConfCallUser.PARTICIPANT     //  회의 참석자 권한 (OWNER, ADMIN, PARTICIPANT)
        var groupType = NUGUCallCommand.Type.ConfCallGroup.USER          //  회의 참석자 유형 (USER, COMPANY)
    }

    // 10. 회의방 생성 Request 
    class CreateConferenceRoom {
        var confRoomDuration: Int = 0                                                   //  회의방 유지 시간
        var confRoomName: String? = null                                                //  회의방 이름
        var confRoomMediaType = NUGUCallCommand.Type.Media.VOICE                        //  회의방 미디어 유형 (VOICE, VIDEO)
        /**
         * Each new instance gets its own empty list, as in RequestConferenceAddParti.
         */
        var confRoomPartiInfoList = kotlin.collections.arrayListOf<ConferenceParticipantInfo>()    //  회의방에 참석한는 사용자 정보 정보
        var callAPIServerURL: String = ""
        var callAPIServerHeader = hashMapOf<String, String>()
    }
}
