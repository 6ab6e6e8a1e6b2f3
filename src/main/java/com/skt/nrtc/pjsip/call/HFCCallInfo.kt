/*
 * Call info variant that adds phone-number fields, video size limits and call-state flags to
 * ISIPCallInfo, passing the shared arguments straight through to it. The fields below the
 * constructor start at fixed values rather than from arguments: a group of call-switch re-INVITE
 * flags, the SDP offers and answers sent and received during such a switch, and JSON containers
 * for RAT history, media stats and media history. Nothing in this class changes them afterwards,
 * so the code handling the call must set and clear them itself.
 */
package com.skt.nrtc.pjsip.call

import org.json.JSONArray
import org.json.JSONObject

class HFCCallInfo(accountUUID: String,
                  var myMDN: String,
                  callUUID: String,
                  calleeURI: String?,
                  sdpOffer:String?,
                  sdpAnswer: String?,
                  callerDisplayName: String?,
                  var callerMDN: String?,
                  videoCall: Boolean,
                  outCall: Boolean,
                  directionMO: Boolean,
                  var inComingMDN: String?,
                  pcmDumpEnable: Boolean,
                  nrtcMediaLogLevel: Int,
                  mobileDevice: Boolean,
                  audioDirection: MediaDirection,
                  videoDirection: MediaDirection,
                  var videoCallMaxWidth: Int,
                  var videoCallMaxHeight: Int,
                  timeoutForReInviteSec: Int,
                  callCloseTimeOutSec: Int,
                  var preConditionUnsatisfied: Boolean,
                  postDialSequence: String?,
                  var isAnonymousCall: Boolean,
                  var wasThisCallConnected: Boolean,
                  var declineByBusyHere: Boolean) : ISIPCallInfo(accountUUID, callUUID, calleeURI, sdpOffer, sdpAnswer, callerDisplayName, videoCall, outCall, directionMO, pcmDumpEnable, nrtcMediaLogLevel, mobileDevice, audioDirection, videoDirection, timeoutForReInviteSec, callCloseTimeOutSec, postDialSequence) {
    /**
     * These five flags all start false, so a newly built call info shows no call switch in
     * progress on either side.
     */
    var bCallSwitchReInviteAnswerProcessing = false
    var bCallSwitchReInviteOfferProcessing = false
    var bCallSwitchReInvitePreventWebRTCCallback = false
    var bCallSwitchReInviteReceiver = false
    var bCallSwitchReInviteSender = false
    var callSwitchReInviteSendSDPOffer: String? = ""
    var callSwitchReInviteReceiveSDPAnswer: String? = ""
    var callSwitchReInviteReceiveSDPOffer: String? = ""
    var callSwitchReInviteSendSDPAnswer: String? = ""
    /**
     * Unlike the flags above, this one starts true.
     */
    var bCallSwitchReInviteAllowed = true
    val ratHistory: JSONArray = JSONArray()
    var mediaStats: JSONObject = JSONObject()
    var mediaHistory: JSONObject = JSONObject()
}
