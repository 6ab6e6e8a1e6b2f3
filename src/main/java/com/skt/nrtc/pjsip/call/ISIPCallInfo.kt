/*
 * Holds the mutable data of one call that the SIP signalling and the WebRTC media code share:
 * identifiers, SDP texts, media directions, timeouts and progress flags. The constructor fixes the
 * call's setup. The fields in the body start empty, null or false and are filled in as the call
 * proceeds.
 */
package com.skt.nrtc.pjsip.call

abstract class ISIPCallInfo(
    var accountUUID:String,
    var callUUID:String, var calleeURI: String?, var sdpOffer: String?, var sdpAnswer: String?,
    var callerDisplayName: String?, var videoCall: Boolean, var outCall: Boolean,
    var directionMO: Boolean, var pcmDumpEnable: Boolean,
    var nrtcMediaLogLevel: Int, var mobileDevice: Boolean,
    var audioDirection: MediaDirection, var videoDirection: MediaDirection,
    var timeoutForReInviteSec: Int, var callCloseTimeOutSec: Int, var postDialSequence:String?, ) {

    var receivedAnswerSDP: String? = ""
    var receivedAnswerSIPMSG = ""
    var receivedEarlyMediaSDP: String? = ""
    var earlyMSGHasSDP = false
    var sipCallID: String? = null
    var networkRingBackTone = false

    /**
     * Flags for an IP-changed re-INVITE: whether this side sent or received it, whether its offer
     * or answer is being processed, and whether WebRTC callbacks are held back meanwhile.
     */
    var bIPChangedReInviteSender = false
    var bIPChangedReInviteReceiver = false
    var bIPChangedReInviteOfferProcessing = false
    var bIPChangedReInviteAnswerProcessing = false
    var bIPChangedReInvitePreventWebRTCCallback = false

    /**
     * SDP texts exchanged during that re-INVITE, one field each for the offer and answer sent or
     * received.
     */
    var ipChangedReInviteSendOffer: String? = ""
    var ipChangedReInviteReceivedAnswer: String? = ""
    var ipChangedReInviteReceiveOffer: String? = ""
    var ipChangedReInviteSendAnswer: String? = ""

    /**
     * The same flags and SDP slots, kept apart for hold/resume re-INVITEs so the two exchanges
     * never overwrite each other.
     */
    var bCallHoldResumeReInviteSender = false
    var bCallHoldResumeReInviteReceiver = false
    var bCallHoldResumeReInviteOfferProcessing = false
    var bCallHoldResumeReInviteAnswerProcessing = false
    var bCallHoldResumeReInvitePreventWebRTCCallback = false

    var callHoldResumeReInviteSendOffer: String? = ""
    var callHoldResumeReInviteReceivedAnswer: String? = ""
    var callHoldResumeReInviteReceiveOffer: String? = ""
    var callHoldResumeReInviteSendAnswer: String? = ""

    var bNetworkMediaStopped = false
    var bReasonLocalMediaTO = false
    var preventWebRTCCallback = false
}
