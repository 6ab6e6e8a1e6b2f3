/*
 * Collects call-control request objects as nested classes, each extending one of the abstract
 * I-prefixed bases and adding only the fields its request needs. The bases shown here carry values
 * such as callUUID and accountUUID, so a caller fills an instance's properties before handing it
 * on. None of the classes has behaviour; defaults decide what an unset request holds, for example
 * voice media and a fixed video size.
 */
package com.skt.nrtc.manager

import android.net.Uri

import java.util.HashMap

import org.json.JSONObject
import org.nwebrtc.VideoCapturer
import org.nwebrtc.VideoSink

internal class HFCCommand {
    internal class Type {
        enum class Media {
            VOICE, VIDEO
        }
    }

    class CreateAccount : ICreateAccount() {
        var threadStatTag: Int? = null
    }

    class DeleteAccount : IDeleteAccount()
    internal class Register : IRegister() {
        var myMDN: String? = null
        var sipCallID: String? = null
        /**
         * Created as an empty map, not null, so query entries can be added without a null check.
         */
        var callAPIServerUACPolicyQuery = HashMap<String, Any>()
        var callAPIServerSTATPushQuery = HashMap<String, Any>()

    }

    internal class UnRegister : IUnRegister()
    class PlaceCall : IPlaceCall() {
        var myMDN: String? = null
        var calleeMDN: String? = null
        var callerDisplayName: String? = null
        var callAPIServerUACPolicyQuery = HashMap<String, Any>()
        /**
         * Defaults to VOICE; the capturer and sinks below start null either way.
         */
        var callMediaType: Type.Media = Type.Media.VOICE
        var videoCapturer: VideoCapturer? = null
        var localSink: VideoSink? = null
        var remotSinkList: List<VideoSink>? = null
        /**
         * Defaults to 1920 by 1080 here and in AnswerCall, while UpgradeCall starts smaller at
         * 1080 by 720.
         */
        var videoMaxWidth = 1920
        var videoMaxHeight = 1080
    }

    class ReceiveCall : IReceiveCall() {
        var myMDN: String? = null
        var sipCallID: String? = null
        /**
         * Starts as an empty string rather than null, unlike the other strings in this class.
         */
        var pushSendingTime = ""
        var callAPIServerUACPolicyQuery = HashMap<String, Any>()
        var callAPIServerSTATPushQuery = HashMap<String, Any>()

    }

    class AnswerCall : IAnswerCall() {
        var callMediaType: Type.Media = Type.Media.VOICE
        var videoCapturer: VideoCapturer? = null
        var localSink: VideoSink? = null
        var remoteSinkList: List<VideoSink>? = null
        var videoMaxWidth = 1920
        var videoMaxHeight = 1080
    }

    class RATStatus : IRATStatus() {
        var status: JSONObject? = null
    }

    class PostDialContinue : IPostDialContinue()
    class CallHold : ICallHold()
    class HangupCall : IHangupCall()
    class NRTCTXMute : INRTCTXMute()
    class NRTCRXMute : INRTCRXMute()
    class NRTCRecording : INRTCRecording() {
        var callUUID: String? = null
        var uri: Uri? = null
    }

    class SendDTMF : ISendDTMF()
    internal class ReInviteCall : IReInviteCall()
    internal class UpgradeCall : IUpgradeCall() {
        var videoCapturer: VideoCapturer? = null
        var localSink: VideoSink? = null
        var remoteSinkList: List<VideoSink>? = null
        var videoMaxWidth = 1080
        var videoMaxHeight = 720
    }

    internal class DenyUpgradeCall : IDenyUpgradeCall()
    internal class DowngradeCall : IDowngradeCall()
    class GetCapturerObserver : IGetCapturerObserver()
    class GetEglBase : IGetEglBase()
}
