/*
 * Holds the data for one SIP call. The arguments shared with the base type, such as account, call
 * id, callee URI, SDP offer and answer, media directions and timeouts, go to ISIPCallInfo, and the
 * others are kept here as mutable properties. The init block copies those remaining arguments in
 * once, at construction. The re-INVITE SDP strings, re-INVITE flags, transaction ids and QoS
 * strings are not set by the constructor and keep their defaults until assigned.
 */
package com.skt.nrtc.pjsip.call

class NUGUCallInfo(accountUUID: String,
                   gid:String,
                   did:String,
                   callUUID: String,
                   calleeURI:String?,
                   calleeDID:String?,
                   callTypeStr:String?,
                   callerMDNURI:String?,
                   calleeMDNURI:String?,
                   sdpOffer:String?,
                   sdpAnswer:String?,
                   callerDisplayName:String?,
                   t114Key:String?,
                   videoCall:Boolean,
                   conferenceCall:Boolean,
                   outCall:Boolean,
                   directionMO:Boolean,
                   pcmDumpEnable:Boolean,
                   isIncomingG2GCall:Boolean,
                   nrtcMediaLogLevel:Int,
                   mobileDevice:Boolean,
                   audioDirection:MediaDirection,
                   videoDirection:MediaDirection,
                   videoCallMaxWidth:Int,
                   videoCallMaxHeight:Int,
                   timeoutForReInviteSec:Int,
                   callCloseTimeOutSec:Int,
                   postDialSequence:String?)
    : ISIPCallInfo(accountUUID, callUUID, calleeURI, sdpOffer, sdpAnswer, callerDisplayName, videoCall, outCall, directionMO, pcmDumpEnable, nrtcMediaLogLevel, mobileDevice, audioDirection, videoDirection, timeoutForReInviteSec, callCloseTimeOutSec, postDialSequence) {
    var gid:String = ""
    var did:String = ""
    var calleeDID:String ? = null
    var callTypeStr:String ? = null
    var callerMDNURI:String ? = null
    /**
     * This is read-only and has no default, so the init block is the only place it can be
     * assigned, and it cannot change after construction.
     */
    val calleeMDNURI:String ?
    var t114Key:String ? = null
    var conferenceCall:Boolean = false
    var isIncomingG2GCall:Boolean = false
    var videoCallMaxWidth:Int = 0
    var videoCallMaxHeight:Int = 0
    /**
     * The SDP strings from here down start as empty strings, not null, but they are nullable, so
     * code reading them can see either an empty or a null value.
     */
    var callSwitchReInviteSendSDPOffer:String? = ""
    var callSwitchReInviteReceiveSDPAnswer:String? = ""
    var callSwitchReInviteReceiveSDPOffer:String? = ""
    var callSwitchReInviteSendSDPAnswer:String? = ""
    var outCallReInviteReceiveSDPOffer:String? = ""
    var outCallReInviteSendSDPAnswer:String? = ""
    var bCallSwitchReInviteReceiver:Boolean = false
    var bCallSwitchReInviteSender:Boolean = false
    var bCallSwitchReInviteAnswerProcessing:Boolean = false
    /**
     * Unlike the other re-INVITE flags, this one starts true.
     */
    var bCallSwitchReInviteAllowed:Boolean = true
    var bCallSwitchReInviteOfferProcessing:Boolean = false
    var bOutCallReInviteReceiver:Boolean = false
    var bOutCallReInviteAnswerProcessing:Boolean = false
    var bCallSwitchReInvitePreventWebRTCCallback:Boolean = false
    var placeCallTID:String? = ""
    var answerCallTID:String? = ""
    var hangupCallTID:String? = ""
    var qosInBound:String? = ""
    var qosOutBound:String? = ""

    /**
     * Each constructor parameter has the same name as a property, so `this.` is needed to reach
     * the property. Without these assignments the properties would keep their defaults, for
     * example gid would stay empty and calleeMDNURI would be unassigned.
     */
    init {
        this.gid = gid
        this.did = did
        this.calleeDID = calleeDID
        this.callTypeStr = callTypeStr
        this.callerMDNURI = callerMDNURI
        this.calleeMDNURI = calleeMDNURI
        this.t114Key = t114Key
        this.conferenceCall = conferenceCall
        this.isIncomingG2GCall = isIncomingG2GCall
        this.videoCallMaxWidth = videoCallMaxWidth
        this.videoCallMaxHeight = videoCallMaxHeight
    }
}
