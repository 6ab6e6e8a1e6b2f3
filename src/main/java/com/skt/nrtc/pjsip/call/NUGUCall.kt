/*
 * Runs one SIP call through pjsua2 while a WebRTCManager creates and consumes the media SDP, so
 * the SIP messages carry WebRTC descriptions in place of the ones pjsua2 would build. Local SDP
 * arrives in processOnIceGatheringCompletedMT/MO. Flags on callInfo decide whether it becomes the
 * first INVITE, the 200 answer, or part of a hold/resume, IP-change, voice/video switch or outCall
 * re-INVITE. onCallSdpCreated swaps the stored SDP into the outgoing message. The peer's answer is
 * read back in onCallState or onCallTsxState and handed to WebRTCManager. State changes go to
 * msipCallStateManagerInstance and ICallToCallManagerCB, and timers on mainHandler end re-INVITEs
 * that stall.
 */
package com.skt.nrtc.pjsip.call

import android.content.Context
import android.text.TextUtils
import com.skt.nrtc.pjsip.account.NUGUAccount
import com.skt.nrtc.pjsip.manager.PJSIPEndPoint
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.pjsip.util.SDPUtils
import com.skt.nrtc.webrtc.manager.IWebRTCToCallCallBack
import com.skt.nrtc.webrtc.manager.WEBRTC_CALLBACK
import com.skt.nrtc.webrtc.manager.WebRTCManager
import com.skt.nrtc.webrtc.util.WebRTCUtil
import org.json.JSONObject
import org.nwebrtc.PeerConnection
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.OnCallRxReinviteParam
import org.pjsip.pjsua2.OnCallSdpCreatedParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.OnCallTsxStateParam
import org.pjsip.pjsua2.SipHeader
import java.util.Calendar

/**
 * SIP call object that is also the WebRTC callback target: WebRTCManager is constructed with
 * `this`, so its ICE, statistics, PCM and NrtcEvent callbacks come back to this instance. Most
 * methods cast callInfo to NUGUCallInfo with `as`, so callInfo must hold that subtype or those
 * casts throw ClassCastException. All per-call state is kept on callInfo rather than in fields of
 * this class.
 */
class NUGUCall(
    acc: NUGUAccount,
    prmCallID: Int,
    callInfo: NUGUCallInfo,
    private val mContext: Context?,
    private val callToCallManagerCB: ICallToCallManagerCB
) : ISIPCall(acc, prmCallID, callInfo), IWebRTCToCallCallBack {

    companion object {
        /**
         * Companion constants, readable as NUGUCall.NUGUVideoCallMaxHeight and
         * NUGUCall.NUGUVideoCallMaxWidth without an instance; the video source below takes its
         * size from callInfo's videoCallMaxWidth/Height instead.
         */
        const val NUGUVideoCallMaxHeight = 1080
        const val NUGUVideoCallMaxWidth = 1920
    }

    private var TAG = "SIPCALL_ENGINE:3.1.41 NUGUCall"

///////////////////////////////////////////////////////////////////////////////////////////////////
//                                                                                               //
//                                         USER METHODS                                          //
//                                                                                               //
///////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Preparation of the outbound call. Generate SDP for outbound calls.
     */
    override fun createMOPeerConnection() {
        // Prepares the caller side: it makes sure a WebRTCManager exists, asks it for the outgoing
        // peer connection, then clears every re-INVITE flag. The SDP comes back later through
        // processOnIceGatheringCompletedMO, which places the call.
        CallLog.LOGI(TAG, "createMOPeerConnection calltype : " + (callInfo as NUGUCallInfo).callTypeStr + " Time : " + Calendar.getInstance().time)
        WebRTCUtil.setNrtcRingBackToneParameters(true)

        // One WebRTCManager per call, created on first use; a second prepare call reuses the
        // existing one instead of initializing another.
        if (webRTCManager == null) {
            webRTCManager = WebRTCManager(mContext, this)
            webRTCManager?.initialize()
        }
        webRTCManager?.createMOPeerConnection(callInfo)
        // With all processing and prevent flags false, the next ICE-gathering callback falls
        // through the re-INVITE branches to the initial-offer branch. A leftover true flag would
        // send the first SDP down a re-INVITE path instead.
        callInfo!!.bIPChangedReInviteOfferProcessing = false
        callInfo!!.bIPChangedReInviteAnswerProcessing = false
        callInfo!!.bIPChangedReInvitePreventWebRTCCallback = false
        callInfo!!.preventWebRTCCallback = false
        // CallHoldResumeReInvite handling
        callInfo!!.bCallHoldResumeReInviteOfferProcessing = false
        callInfo!!.bCallHoldResumeReInvitePreventWebRTCCallback = false
        (callInfo!! as NUGUCallInfo).bOutCallReInviteAnswerProcessing = false

        // CallSwitch ReINVITE handling
        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteOfferProcessing = false
        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAnswerProcessing = false
        (callInfo!! as NUGUCallInfo).bCallSwitchReInvitePreventWebRTCCallback = false

        // Cleared here and set to true only by an RTP_TIMEOUT_SECOND event, so it reflects media
        // loss on the current attempt only.
        callInfo!!.bReasonLocalMediaTO = false
    }

    /**
     * Preparation of an incoming call.
     */
    override fun createMTPeerConnection() {
        // Callee-side counterpart of createMOPeerConnection. The setup is passed as a block to
        // setSIPCallConnectingState rather than run directly, so it is tied to that state
        // transition. The answer SDP comes back through processOnIceGatheringCompletedMT, which
        // sends the 200.
        msipCallStateManagerInstance.setSIPCallConnectingState {
            CallLog.LOGI(TAG, "createMTPeerConnection Time : " + java.util.Calendar.getInstance().time)
            if (webRTCManager == null) {
                webRTCManager = WebRTCManager(mContext, this)
                webRTCManager?.initialize()
            }
            webRTCManager?.createMTPeerConnection(callInfo)
            callInfo!!.bIPChangedReInviteOfferProcessing = false
            callInfo!!.bIPChangedReInviteAnswerProcessing = false
            callInfo!!.bIPChangedReInvitePreventWebRTCCallback = false
            callInfo!!.preventWebRTCCallback = false

            // CallHoldResumeReInvite handling
            callInfo!!.bCallHoldResumeReInviteOfferProcessing = false
            callInfo!!.bCallHoldResumeReInvitePreventWebRTCCallback = false
            (callInfo!! as NUGUCallInfo).bOutCallReInviteAnswerProcessing = false

            // CallSwitch ReINVITE handling
            (callInfo!! as NUGUCallInfo).bCallSwitchReInviteOfferProcessing = false
            (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAnswerProcessing = false
            (callInfo!! as NUGUCallInfo).bCallSwitchReInvitePreventWebRTCCallback = false

            callInfo!!.bReasonLocalMediaTO = false
        }
    }

    /**
     * Routes a finished local SDP for a call built with createMTPeerConnection. The branches are
     * checked in a fixed order: hold/resume offer, IP-change offer, IP-change answer, call-switch
     * offer, call-switch answer, outCall re-INVITE answer, and finally the initial 200 answer. The
     * first flag that is set wins, so only one flow handles each SDP. pFunc is passed on to the
     * answer handlers, which run it after storing the SDP.
     */
    override fun processOnIceGatheringCompletedMT(
        processSDP: String,
        pFunc: () -> Unit
    ) {
        // Both halves test the same substring, so the condition comes down to whether the SDP has
        // an ICE candidate line ending in "typ host", whatever outCall holds. An SDP without one
        // is only logged as ignored.
        if (((!callInfo!!.outCall) && processSDP.contains("typ host")) ||
            (callInfo!!.outCall && processSDP.contains("typ host"))
        ) {
            // Hold/resume offer: the prevent flag lets only the first gathering callback send a
            // re-INVITE. Any later callback for the same offer lands in the else branch and is
            // only logged.
            if (callInfo!!.bCallHoldResumeReInviteOfferProcessing) {
                if (!callInfo!!.bCallHoldResumeReInvitePreventWebRTCCallback) {
                    CallLog.LOGI(TAG, "REINVITE:HOLD - iceGatheringCompleted")
                    CallLog.LOGD(TAG, "REINVITE:HOLD HOLD/RESUME REINVITE OFFER --------------------------------------------------------")
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(TAG, "-----------------------------------------------------------------------")
                    // Set before sending. bCallHoldResumeReInviteSender makes onCallSdpCreated put
                    // callHoldResumeReInviteSendOffer into the outgoing re-INVITE, and makes
                    // onCallTsxState pick up the peer's 200 answer.
                    callInfo!!.bCallHoldResumeReInvitePreventWebRTCCallback = true
                    callInfo!!.bCallHoldResumeReInviteSender = true
                    callInfo!!.callHoldResumeReInviteSendOffer = processSDP
                    CallLog.LOGI(TAG, "REINVITE:HOLD - reInvite(sip) Function Call start")
                    // Sends the re-INVITE with the stored offer. The ipChanged argument is not
                    // used inside sipCallReInvite.
                    sipCallReInvite(false)
                    CallLog.LOGI(TAG, "REINVITE:HOLD - reInvite(sip) Function Call finish")
                } else {
                    CallLog.LOGI(TAG, "REINVITE:HOLD - re-Invite(sip) already done! duplicated webrtc callback so do nothing")
                }
            } else if (callInfo!!.bIPChangedReInviteOfferProcessing) {
                // IP-change offer: the SDP is stored and the call manager is told that gathering
                // has finished. No re-INVITE is sent from here; the manager's callback is the next
                // step.
                if (!callInfo!!.bIPChangedReInvitePreventWebRTCCallback) {
                    CallLog.LOGI(TAG, "REINVITE:IP - iceGatheringCompleted")
                    CallLog.LOGD(TAG, "REINVITE:IP - IPCHANGED REINVITE OFFER --------------------------------------------------------")
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(TAG, "-----------------------------------------------------------------------")
                    callInfo!!.bIPChangedReInvitePreventWebRTCCallback = true
                    callInfo!!.bIPChangedReInviteSender = true
                    callInfo!!.ipChangedReInviteSendOffer = processSDP
                    CallLog.LOGI(TAG, "REINVITE:IP - reInvite(sip) Function Call start")
                    // Only when mobileDevice is false is the current pjsua2 transport shut down
                    // before the IP-change re-INVITE. A failure is logged and the flow goes on.
                    if (!callInfo!!.mobileDevice) {
                        try {
                            PJSIPEndPoint.instance?.transportShutdown(
                                PJSIPEndPoint.instance?.transportHandle
                            )
                        } catch (e: Exception) {
                            CallLog.LOGE(TAG, "transportShutdown : $e")
                        }
                    }
                    callToCallManagerCB.onCallIceGatheringCompletedForIPChangeReInvite()
                    CallLog.LOGI(TAG, "REINVITE:IP - reInvite(sip) Function Call finish")
                } else {
                    CallLog.LOGI(TAG, "REINVITE:IP - re-Invite(sip) already done! duplicated webrtc callback so do nothing")
                }
            } else if (callInfo!!.bIPChangedReInviteAnswerProcessing) {
                // The peer sent an IP-change re-INVITE (see onCallRxReinvite), and this SDP is the
                // answer to it.
                onIPChangedReInviteAnswerCreated(processSDP, pFunc)
            } else if ((callInfo!! as NUGUCallInfo).bCallSwitchReInviteOfferProcessing) {
                // Call-switch offer: stores the voice/video switch SDP and marks this side as
                // sender, then callSwitchReInvite sends it. The prevent flag blocks duplicate
                // callbacks the same way the hold branch does.
                if (!(callInfo!! as NUGUCallInfo).bCallSwitchReInvitePreventWebRTCCallback) {
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - iceGatheringCompleted")
                    CallLog.LOGD(TAG, "REINVITE:SWITCH - CALLSWITCH REINVITE OFFER --------------------------------------------------------")
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(TAG, "-----------------------------------------------------------------------")
                    (callInfo!! as NUGUCallInfo).bCallSwitchReInvitePreventWebRTCCallback = true
                    (callInfo!! as NUGUCallInfo).callSwitchReInviteSendSDPOffer = processSDP
                    (callInfo!! as NUGUCallInfo).bCallSwitchReInviteSender = true
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - reInvite(sip) Function Call start")
                    callSwitchReInvite()
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - reInvite(sip) Function Call finish")
                } else {
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - re-Invite(sip) already done! duplicated webrtc callback so do nothing")
                }
            } else if ((callInfo!! as NUGUCallInfo).bCallSwitchReInviteAnswerProcessing) {
                // Answers for a received call-switch re-INVITE and for an outCall re-INVITE go to
                // their own handlers. Each handler stores the SDP and runs pFunc.
                onCallSwitchReInviteAnswerCreated(processSDP, pFunc)
            } else if ((callInfo!! as NUGUCallInfo).bOutCallReInviteAnswerProcessing) {
                onOutCallReInviteAnswerCreated(processSDP, pFunc)
            } else {
                // Initial answer: preventWebRTCCallback makes the 200 go out only once even if
                // gathering reports more than once. Both create methods and both hangup paths
                // reset it.
                if (!callInfo!!.preventWebRTCCallback) {
                    callInfo!!.preventWebRTCCallback = true
                    CallLog.LOGD(TAG, "ANSWER --------------------------------------------------------")
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(TAG, "---------------------------------------------------------------")
                    callInfo!!.sdpAnswer = processSDP
                    // pjsua2 calls from a thread pjlib did not create need the thread registered
                    // first, so this runs before building CallOpParam.
                    PJSIPEndPoint.instance?.registerThread()
                    // Answers the INVITE with status 200 and the WebRTC SDP as the whole body. If
                    // answer throws, the error is only logged and preventWebRTCCallback stays
                    // true, so a later callback will not try again.
                    val prm = CallOpParam()
                    prm.statusCode = 200
                    prm.sdp.wholeSdp = processSDP
                    try {
                        answer(prm)
                    } catch (e: Exception) {
                        CallLog.LOGE(TAG, "answer : $e")
                    }
                } else {
                    CallLog.LOGI(TAG, "answerCall already done! duplicated webrtc callback so do nothing")
                }
            }
        } else {
            CallLog.LOGD(TAG, "Local SDP ignored")
        }
    }

    /**
     * Caller-side twin of processOnIceGatheringCompletedMT, with the same branch order. Two things
     * differ: the IP-change branch does not shut down the transport, and the default branch stores
     * the SDP as sdpOffer and places the call instead of answering.
     */
    override fun processOnIceGatheringCompletedMO(
        processSDP: String,
        pFunc: () -> Unit
    ) {
        if ((!callInfo!!.outCall && processSDP.contains("typ host")) ||
            (callInfo!!.outCall && processSDP.contains("typ host"))
        ) {
            if (callInfo!!.bCallHoldResumeReInviteOfferProcessing) {
                if (!callInfo!!.bCallHoldResumeReInvitePreventWebRTCCallback) {
                    CallLog.LOGI(TAG, "REINVITE:HOLD - iceGatheringCompleted")
                    CallLog.LOGD(TAG, "REINVITE:HOLD HOLD/RESUME REINVITE OFFER --------------------------------------------------------")
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(TAG, "-----------------------------------------------------------------------")
                    callInfo!!.bCallHoldResumeReInvitePreventWebRTCCallback = true
                    callInfo!!.bCallHoldResumeReInviteSender = true
                    callInfo!!.callHoldResumeReInviteSendOffer = processSDP
                    CallLog.LOGI(TAG, "REINVITE:HOLD - reInvite(sip) Function Call start")
                    sipCallReInvite(false)
                    CallLog.LOGI(TAG, "REINVITE:HOLD - reInvite(sip) Function Call finish")
                } else {
                    CallLog.LOGI(TAG, "REINVITE:HOLD - re-Invite(sip) already done! duplicated webrtc callback so do nothing")
                }
            } else if (callInfo!!.bIPChangedReInviteOfferProcessing) {
                if (!callInfo!!.bIPChangedReInvitePreventWebRTCCallback) {
                    CallLog.LOGI(TAG, "REINVITE:IP - iceGatheringCompleted")
                    CallLog.LOGD(TAG, "REINVITE:IP - IPCHANGED REINVITE OFFER --------------------------------------------------------")
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(TAG, "-----------------------------------------------------------------------")
                    callInfo!!.bIPChangedReInvitePreventWebRTCCallback = true
                    callInfo!!.bIPChangedReInviteSender = true
                    callInfo!!.ipChangedReInviteSendOffer = processSDP
                    CallLog.LOGI(TAG, "REINVITE:IP - reInvite(sip) Function Call start")
                    // The call manager is notified here as well, but without the transportShutdown
                    // step that the MT path takes for non-mobile devices.
                    callToCallManagerCB.onCallIceGatheringCompletedForIPChangeReInvite()
                    CallLog.LOGI(TAG, "REINVITE:IP - reInvite(sip) Function Call finish")
                } else {
                    CallLog.LOGI(TAG, "REINVITE:IP - re-Invite(sip) already done! duplicated webrtc callback so do nothing")
                }
            } else if (callInfo!!.bIPChangedReInviteAnswerProcessing) {
                onIPChangedReInviteAnswerCreated(processSDP, pFunc)
            } else if ((callInfo!! as NUGUCallInfo).bCallSwitchReInviteOfferProcessing) {
                if (!(callInfo!! as NUGUCallInfo).bCallSwitchReInvitePreventWebRTCCallback) {
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - iceGatheringCompleted")
                    CallLog.LOGD(TAG, "REINVITE:SWITCH - CALLSWITCH REINVITE OFFER --------------------------------------------------------")
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(TAG, "-----------------------------------------------------------------------")
                    (callInfo!! as NUGUCallInfo).bCallSwitchReInvitePreventWebRTCCallback = true
                    (callInfo!! as NUGUCallInfo).callSwitchReInviteSendSDPOffer = processSDP
                    (callInfo!! as NUGUCallInfo).bCallSwitchReInviteSender = true
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - reInvite(sip) Function Call start")
                    callSwitchReInvite()
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - reInvite(sip) Function Call finish")
                } else {
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - re-Invite(sip) already done! duplicated webrtc callback so do nothing")
                }
            } else if ((callInfo!! as NUGUCallInfo).bCallSwitchReInviteAnswerProcessing) {
                onCallSwitchReInviteAnswerCreated(processSDP, pFunc)
            } else if ((callInfo!! as NUGUCallInfo).bOutCallReInviteAnswerProcessing) {
                onOutCallReInviteAnswerCreated(processSDP, pFunc)
            } else {
                // Initial offer: the SDP saved in sdpOffer is what onCallSdpCreated later writes
                // into the INVITE. Because of that order, the value must be stored before
                // placeCall posts makeCall.
                if (!callInfo!!.preventWebRTCCallback) {
                    callInfo!!.preventWebRTCCallback = true
                    CallLog.LOGD(TAG, "OFFER --------------------------------------------------------")
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(TAG, "--------------------------------------------------------------")
                    CallLog.LOGI(TAG, "makeOutgoingCall - description is not null")
                    callInfo!!.sdpOffer = processSDP
                    placeCall()
                } else {
                    CallLog.LOGI(TAG, "makeOutgoingCall already done! duplicated webrtc callback so do nothing")
                }
            }
        } else {
            CallLog.LOGD(TAG, "Local SDP ignored")
        }
    }

    // REINVITE
    override fun onIPChangedReInviteAnswerCreated(
        sdp: String?,
        pFunc: () -> Unit
    ) {
        // Runs only while an IP-change answer is pending. It stores the SDP for onCallSdpCreated,
        // clears the pending flag so repeat callbacks do nothing, then runs pFunc. When the flag
        // is already false, pFunc is not run.
        if (callInfo!!.bIPChangedReInviteAnswerProcessing) {
            CallLog.LOGD(TAG, "IPCHANGED REINVITE ANSWER --------------------------------------------------------")
            CallLog.LOGD(TAG, sdp)
            CallLog.LOGD(TAG, "------------------------------------------------------------------------")
            callInfo!!.ipChangedReInviteSendAnswer = sdp
            callInfo!!.bIPChangedReInviteAnswerProcessing = false
            pFunc()
        }
    }

    override fun onCallHoldResumeReInviteAnswerCreated(
        sdp: String?,
        pFunc: () -> Unit
    ) {
    }

    /**
     * A successful hold/resume clears its offer and prevent flags so the next hold or resume can
     * start. On failure the offer flag stays set until reInviteCall's 5 s timer reports the
     * failure and clears it.
     */
    override fun onCallHoldResumeReInviteFinished(success: Boolean) {
        if (success) {
            callInfo!!.bCallHoldResumeReInviteOfferProcessing = false
            callInfo!!.bCallHoldResumeReInvitePreventWebRTCCallback = false
        }
    }

    /**
     * The call manager is told before the flags clear. On failure the offer flag stays true, and
     * reInviteCall's 12 s timer then hangs the call up.
     */
    override fun onCallIPChangedReInviteFinished(success: Boolean) {
        if (success) {
            callToCallManagerCB.onCallIPChangedReInviteCompleted(callInfo!!.accountUUID, callInfo!!.callUUID)
            callInfo!!.bIPChangedReInviteOfferProcessing = false
            callInfo!!.bIPChangedReInvitePreventWebRTCCallback = false
        }
    }

    // CallSwitch REINVITE
    override fun onCallSwitchReInviteAnswerCreated(
        sdp: String?,
        pFunc: () -> Unit
    ) {
        CallLog.LOGI(TAG, "CALL_EVENT_CALL_RECV_REINVITE_OFFER : SEND CALL SWITCH REINVITE ANSWER")
        // Same pattern as the IP-change answer: store callSwitchReInviteSendSDPAnswer for
        // onCallSdpCreated, clear the pending flag, then run pFunc. Duplicate callbacks after that
        // do nothing.
        if ((callInfo!! as NUGUCallInfo).bCallSwitchReInviteAnswerProcessing) {
            CallLog.LOGD(TAG, "CALLSWITCH REINVITE ANSWER --------------------------------------------------------")
            CallLog.LOGD(TAG, sdp)
            CallLog.LOGD(TAG, "------------------------------------------------------------------------")
            (callInfo!! as NUGUCallInfo).callSwitchReInviteSendSDPAnswer = sdp
            (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAnswerProcessing = false
            pFunc()
        }
    }

    /**
     * Runs once the peer's switch answer is applied. A voice call reports an upgrade, allowed or
     * refused, and a video call reports a downgrade. videoCall flips only when the switch went
     * through: a refused upgrade returns early and the call stays voice. Example: a voice call
     * with bCallSwitchReInviteAllowed false calls switchCallAnswerSetCompleted(true, false), and
     * videoCall stays false.
     */
    override fun onCallSwitchReInviteAnswerSetRemote() {
        if (!callInfo!!.videoCall) {
            if ((callInfo!! as NUGUCallInfo).bCallSwitchReInviteAllowed) {
                switchCallAnswerSetCompleted(true, true)
            } else {
                switchCallAnswerSetCompleted(true, false)
                return
            }
        } else {
            switchCallAnswerSetCompleted(false, true)
        }
        // The flip happens after switchCallAnswerSetCompleted, so that step and its callbacks
        // still see the old mode.
        callInfo!!.videoCall = !callInfo!!.videoCall
        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteOfferProcessing = false
    }

    /**
     * Hands the request to webRTCManager; nothing happens if no manager has been created yet.
     */
    override fun getCallStatistics() {
        webRTCManager?.getCallStatistics()
    }

    /**
     * Reports unmuted (false) when no WebRTCManager exists.
     */
    fun getNRTCTXMute(): Boolean {
        return webRTCManager?.getNRTCTXMute() ?: false
    }

    /**
     * Writes the callInfo fields and the current state to the SIPCALL_TRACE log tag, one line
     * each, for debugging. It changes nothing.
     */
    override fun printDEBUG() {
        CallLog.LOGI("SIPCALL_TRACE", "callInfo ---------------------------------------")
        CallLog.LOGI("SIPCALL_TRACE", "accountUUID : " + callInfo!!.accountUUID)
        CallLog.LOGI("SIPCALL_TRACE", "gid : " + (callInfo!! as NUGUCallInfo).gid)
        CallLog.LOGI("SIPCALL_TRACE", "did : " + (callInfo!! as NUGUCallInfo).did)
        CallLog.LOGI("SIPCALL_TRACE", "callUUID : " + callInfo!!.callUUID)
        CallLog.LOGI("SIPCALL_TRACE", "sipCallID : " + callInfo!!.sipCallID)
        CallLog.LOGI("SIPCALL_TRACE", "calleeURI : " + callInfo!!.calleeURI)
        CallLog.LOGI("SIPCALL_TRACE", "calleeDID : " + (callInfo!! as NUGUCallInfo).calleeDID)
        CallLog.LOGI("SIPCALL_TRACE", "callTypeStr : " + (callInfo!! as NUGUCallInfo).callTypeStr)
        CallLog.LOGI("SIPCALL_TRACE", "callerMDNURI : " + (callInfo!! as NUGUCallInfo).callerMDNURI)
        CallLog.LOGI("SIPCALL_TRACE", "callerDisplayName : " + callInfo!!.callerDisplayName)
        CallLog.LOGI("SIPCALL_TRACE", "t114Key : " + (callInfo!! as NUGUCallInfo).t114Key)
        CallLog.LOGI("SIPCALL_TRACE", "videoCall : " + callInfo!!.videoCall)
        CallLog.LOGI("SIPCALL_TRACE", "conferenceCall : " + (callInfo!! as NUGUCallInfo).conferenceCall)
        CallLog.LOGI("SIPCALL_TRACE", "outCall : " + callInfo!!.outCall)
        CallLog.LOGI("SIPCALL_TRACE", "directionMO : " + callInfo!!.directionMO)
        CallLog.LOGI("SIPCALL_TRACE", "pcmDumpEnable : " + callInfo!!.pcmDumpEnable)
        CallLog.LOGI("SIPCALL_TRACE", "isIncomingG2GCall : " + (callInfo!! as NUGUCallInfo).isIncomingG2GCall)
        CallLog.LOGI("SIPCALL_TRACE", "mobileDevice : " + callInfo!!.mobileDevice)
        CallLog.LOGI("SIPCALL_TRACE", "videoCallMaxWidth : " + (callInfo!! as NUGUCallInfo).videoCallMaxWidth)
        CallLog.LOGI("SIPCALL_TRACE", "videoCallMaxHeight : " + (callInfo!! as NUGUCallInfo).videoCallMaxHeight)
        CallLog.LOGI("SIPCALL_TRACE", "timeoutForReInviteSec : " + callInfo!!.timeoutForReInviteSec)
        CallLog.LOGI("SIPCALL_TRACE", "callCloseTimeOutSec : " + callInfo!!.callCloseTimeOutSec)
        CallLog.LOGI("SIPCALL_TRACE", "state : " + msipCallStateManagerInstance.getState())
        // Turns audioDirection into the matching SDP attribute text, so the log shows, for
        // example, "a=sendonly" after a hold offer.
        val tempAudioDirection: String = when (callInfo!!.audioDirection) {
            MediaDirection.sendrecv -> {
                "a=sendrecv"
            }
            MediaDirection.sendonly -> {
                "a=sendonly"
            }
            MediaDirection.recvonly -> {
                "a=recvonly"
            }
            MediaDirection.inactive -> {
                "a=inactive"
            }
        }
        CallLog.LOGI("SIPCALL_TRACE", "audioDirection : $tempAudioDirection")
        CallLog.LOGI("SIPCALL_TRACE", "postDialSequence : " + callInfo!!.postDialSequence)
    }

    /**
     * Moves the state manager to progress. Only a caller-side call passes the early-media SDP and
     * videoCall to webRTCManager. The call manager is told in both directions.
     */
    private fun doOnCallProgress() {
        msipCallStateManagerInstance.setSIPCallProgressState {
            if (callInfo!!.directionMO) {
                webRTCManager?.processDoOnCallProcess(
                    callInfo!!.receivedEarlyMediaSDP,
                    callInfo!!.videoCall
                )
            }
            callToCallManagerCB.onCallProgress(
                callInfo!!.accountUUID,
                callInfo!!.callUUID
            )
        }
    }

    /**
     * Runs doHangupCall, then clears every re-INVITE and prevent flag. Otherwise a timer or ICE
     * callback that fires later could act on the finished call.
     */
    override fun hangupCall(headerMap: Map<String, String>) {
        doHangupCall(headerMap)
        callInfo!!.bIPChangedReInviteOfferProcessing = false
        callInfo!!.bIPChangedReInviteAnswerProcessing = false
        callInfo!!.bIPChangedReInvitePreventWebRTCCallback = false
        callInfo!!.preventWebRTCCallback = false

        // CallHoldResumeReInvite handling
        callInfo!!.bCallHoldResumeReInviteOfferProcessing = false
        callInfo!!.bCallHoldResumeReInvitePreventWebRTCCallback = false
        (callInfo!! as NUGUCallInfo).bOutCallReInviteAnswerProcessing = false

        // CallSwitch ReINVITE handling
        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteOfferProcessing = false
        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAnswerProcessing = false
        (callInfo!! as NUGUCallInfo).bCallSwitchReInvitePreventWebRTCCallback = false
    }

    /**
     * Rejects the call with a 480 response and a Reason header holding reasonHeader. If hangup
     * throws, the error is logged and the flags are still reset.
     */
    override fun declineCall(reasonHeader: String) {
        CallLog.LOGI(TAG, "declineCall Time : " + Calendar.getInstance().time)
        PJSIPEndPoint.instance?.registerThread()
        val prm = CallOpParam()
        prm.statusCode = 480
        val header = SipHeader()
        header.hName = "Reason"
        header.hValue = reasonHeader
        prm.txOption.headers.add(header)
        try {
            hangup(prm)
        } catch (e: Exception) {
            CallLog.LOGE(TAG, "declineCall hangup : $e")
        }
        callInfo!!.bIPChangedReInviteOfferProcessing = false
        callInfo!!.bIPChangedReInviteAnswerProcessing = false
        callInfo!!.bIPChangedReInvitePreventWebRTCCallback = false
        callInfo!!.preventWebRTCCallback = false

        // CallHoldResumeReInvite handling
        callInfo!!.preventWebRTCCallback = false
        callInfo!!.bCallHoldResumeReInviteOfferProcessing = false
        callInfo!!.bCallHoldResumeReInvitePreventWebRTCCallback = false
        (callInfo!! as NUGUCallInfo).bOutCallReInviteAnswerProcessing = false

        // CallSwitch ReINVITE handling
        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteOfferProcessing = false
        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAnswerProcessing = false
        (callInfo!! as NUGUCallInfo).bCallSwitchReInvitePreventWebRTCCallback = false
    }

    /**
     * The user accepted a received switch offer. Setting the answer-pending flag makes the next
     * gathering callback go to onCallSwitchReInviteAnswerCreated. bCallSwitchReInviteAllowed later
     * tells onCallSwitchReInviteAnswerSetRemote which result to report.
     */
    fun allowCallUpgradeOffer() {
        CallLog.LOGI(TAG, "allowCallUpgradeOffer Time : " + Calendar.getInstance().time)
        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAnswerProcessing = true
        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAllowed = true

        webRTCManager?.processAllowCallUpgradeOffer(callInfo!!.videoCall)
    }

    /**
     * Same as allowCallUpgradeOffer, but records a refusal. The answer is still produced through
     * the WebRTC path; WebRTCManager is told the offer was denied.
     */
    fun denyCallUpgradeOffer() {
        CallLog.LOGI(TAG, "denyCallUpgradeOffer Time : " + Calendar.getInstance().time)
        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAnswerProcessing = true
        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAllowed = false

        webRTCManager?.processDenyCallUpgradeOffer(callInfo!!.videoCall)
    }

    /**
     * Sorts an incoming re-INVITE into a call switch (upgrade or downgrade), an IP change, or, on
     * outCall calls, an outCall re-INVITE. It then stores the peer's offer and starts WebRTC
     * answer creation. Any Throwable is logged, and super.onCallRxReinvite always runs afterwards.
     * A null message on a call with outCall false returns before anything is classified, but super
     * still runs because the return happens inside the try.
     */
    override fun onCallRxReinvite(prm: OnCallRxReinviteParam?) {
        try {
            CallLog.LOGI(TAG, "onCallRxReinvite")

            var bCallSwitchVideoStoppedOrStarted = 0

            // wholeMsg is the whole SIP message, headers included, so the SDP is cut out of it
            // further down.
            val sipStatusCode = prm?.statusCode
            val sdpString = prm?.rdata?.wholeMsg
            if (!callInfo!!.outCall) {

                // For a video call, the test looks for a downgrade: the m=video line has port 0,
                // or "a=inactive" appears anywhere after it. Example: "m=video 0 UDP/TLS/RTP/SAVPF
                // 96" gives tempString2 "0", so mVideoPort0 is true and the result is 2. A port
                // that does not parse as a number does not count as 0 here.
                if (callInfo!!.videoCall) {
                    if (sdpString == null) {
                        return
                    }

                    if (sdpString.contains("m=video")) {
                        val tempString = sdpString.substringAfter("m=video ")
                        val tempString2 = tempString.substringBefore(" ")
                        val mVideo2ndParam = tempString2.toIntOrNull()

                        val mVideoInactive = tempString.contains("a=inactive")
                        val mVideoPort0 = (mVideo2ndParam!=null && mVideo2ndParam == 0)

                        if( mVideoInactive || mVideoPort0 ){
                            bCallSwitchVideoStoppedOrStarted = 2    // video turned off
                        }
                    }
                } else {

                    // For a voice call, the test looks for an upgrade: m=video with a non-zero
                    // numeric port and no "a=inactive" after it. Here a port that does not parse
                    // counts as 0, so "m=video 9 ..." gives 1, while a port that cannot be read
                    // keeps the value at 0.
                    if (sdpString == null) {
                        return
                    }

                    if (sdpString.contains("m=video")) {
                        val tempString = sdpString.substringAfter("m=video ")
                        val tempString2 = tempString.substringBefore(" ")
                        val mVideo2ndParam = tempString2.toIntOrNull()

                        val mVideoInactive = tempString.contains("a=inactive")
                        val mVideoPort0 = (mVideo2ndParam==null || mVideo2ndParam==0)

                        if( !mVideoInactive && !mVideoPort0 ){
                            bCallSwitchVideoStoppedOrStarted = 1    // video turned on
                        }
                    }
                }

                // Sets bit 16L in the reply options only when the status code is 200, before
                // pjsua2 builds its response.
                if( sipStatusCode!=null && sipStatusCode==200) {
                    prm!!.opt.flag = prm.opt.flag or 16L
                }

                // 1 means upgrade, 2 means downgrade, 0 means neither. Every outCall-false
                // re-INVITE that is not a switch, including one with no m=video line, takes the
                // IP-change branch.
                when(bCallSwitchVideoStoppedOrStarted){
                    1 ->{
                        CallLog.LOGI(TAG, "REINVITE:SWITCH - callSwitch(upgrade) reInvite received voice -> video")
                        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteReceiver = true

                        // SDP extraction: the message is split at "v=0" and "v=0" is put back in
                        // front of the second piece. Example: "...Content-Length:
                        // 300\r\n\r\nv=0\r\no=- 1 2 IN IP4 x" becomes "v=0\r\no=- 1 2 IN IP4 x",
                        // which is then passed through SDPUtils.addIPV6Candidates. When the code
                        // is not 200, the previous stored offer is kept.
                        sdpString?.let { sdpStr ->
                            if (sipStatusCode != null && sipStatusCode == 200) {
                                if (sdpStr.contains("v=0")) {
                                    val newSdpString = sdpStr.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    (callInfo!! as NUGUCallInfo).callSwitchReInviteReceiveSDPOffer = SDPUtils.addIPV6Candidates("v=0" + newSdpString[1])
                                }
                            }
                        }

                        // The last argument is !videoCall, which is the mode the peer is asking
                        // for. For an upgrade on a voice call it is true.
                        callToCallManagerCB.notifyRECVCallSwitchReInviteOffer(
                            callInfo!!.accountUUID, callInfo!!.callUUID, !callInfo!!.videoCall
                        )

                        if (callInfo!!.videoCall) {
                            (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAnswerProcessing = true
                            CallLog.LOGI(TAG, "REINVITE:SWITCH - doCallDowngrade Time : " + Calendar.getInstance().time)
                            webRTCManager?.processDoCallDowngrade(
                                (callInfo!! as NUGUCallInfo).callSwitchReInviteReceiveSDPOffer,
                                callInfo!!.videoCall
                            )
                        } else {
                            // The received offer is given to WebRTCManager. The answer is finished
                            // through allowCallUpgradeOffer or denyCallUpgradeOffer, which set the
                            // answer-pending flag.
                            webRTCManager?.processOnCallReceiveCallSwitchReInviteOffer(
                                (callInfo!! as NUGUCallInfo).callSwitchReInviteReceiveSDPOffer
                            )
                        }
                    }
                    2 -> {
                        CallLog.LOGI(TAG, "REINVITE:SWITCH - callSwitch(downgrade) reInvite received video -> voice")
                        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteReceiver = true

                        sdpString?.let { sdpStr ->
                            if (sipStatusCode != null && sipStatusCode == 200) {
                                if (sdpStr.contains("v=0")) {
                                    val newSdpString = sdpStr.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    (callInfo!! as NUGUCallInfo).callSwitchReInviteReceiveSDPOffer = SDPUtils.addIPV6Candidates("v=0" + newSdpString[1])
                                }
                            }
                        }

                        // A downgrade only stores the offer and notifies the call manager. No
                        // WebRTC call is made here, so answer creation is left to a later step.
                        callToCallManagerCB.notifyRECVCallSwitchReInviteOffer(
                            callInfo!!.accountUUID, callInfo!!.callUUID, !callInfo!!.videoCall
                        )
                    }
                    else -> {
                        CallLog.LOGI(TAG, "REINVITE:IP - ipChanged reInvite received")
                        callInfo!!.bIPChangedReInviteReceiver = true

                        sdpString?.let { it ->
                            if (sipStatusCode != null && sipStatusCode == 200) {
                                if (it.contains("v=0")) {
                                    val newSdpString = it.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                    callInfo!!.ipChangedReInviteReceiveOffer = SDPUtils.addIPV6Candidates("v=0" + newSdpString[1])
                                }
                            }
                        }

                        // Marks the IP-change answer as pending before WebRTCManager works on the
                        // offer, so the coming gathering callback goes to
                        // onIPChangedReInviteAnswerCreated.
                        callInfo!!.bIPChangedReInviteAnswerProcessing = true
                        webRTCManager?.processOnCallReceiveIPChangedReInviteOffer(
                            callInfo!!.ipChangedReInviteReceiveOffer, callInfo!!.videoCall
                        )
                    }
                }

            } else {

                (callInfo!! as NUGUCallInfo).bOutCallReInviteReceiver = true

                // On outCall calls, every re-INVITE takes this path, with no switch or IP-change
                // check. The answer is produced through onOutCallReInviteAnswerCreated and sent
                // through onCallSdpCreated's outCall branch.
                sdpString?.let { it ->
                    if (sipStatusCode != null && sipStatusCode == 200) {
                        if (it.contains("v=0")) {
                            val newSdpString = it.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            (callInfo!! as NUGUCallInfo).outCallReInviteReceiveSDPOffer =
                                SDPUtils.addIPV6Candidates("v=0" + newSdpString[1])
                        }
                    }
                }

                (callInfo!! as NUGUCallInfo).bOutCallReInviteAnswerProcessing = true
                webRTCManager?.processOnCallReceiveOutCallReInviteOffer(
                    (callInfo!! as NUGUCallInfo).outCallReInviteReceiveSDPOffer,
                    callInfo!!.videoCall
                )
            }
        } catch (th: Throwable) {
            CallLog.LOGI(TAG, "onCallRxReinvite $th")
            th.printStackTrace()
        }
        super.onCallRxReinvite(prm)
    }

    /**
     * Replaces the SDP pjsua2 built for an outgoing message with the WebRTC SDP stored earlier.
     * The first matching branch wins: initial offer (caller side with no re-INVITE role set),
     * IP-change offer, IP-change answer, hold offer, hold answer, switch offer, switch answer,
     * outCall answer. super.onCallSdpCreated runs even when a branch threw.
     */
    override fun onCallSdpCreated(prm: OnCallSdpCreatedParam?) {
        try {
            // The initial offer is used only while the call is caller-side and none of the listed
            // sender or receiver flags is set. bCallHoldResumeReInviteReceiver is not part of this
            // test.
            if ( (callInfo!!.directionMO &&
                        !callInfo!!.bIPChangedReInviteSender &&
                        !callInfo!!.bIPChangedReInviteReceiver &&
                        !callInfo!!.bCallHoldResumeReInviteSender &&
                        !(callInfo!! as NUGUCallInfo).bCallSwitchReInviteSender &&
                        !(callInfo!! as NUGUCallInfo).bCallSwitchReInviteReceiver &&
                        !(callInfo!! as NUGUCallInfo).bOutCallReInviteReceiver
                        ) ){
                prm?.sdp?.wholeSdp = callInfo!!.sdpOffer
                CallLog.LOGI(TAG, "onCallSdpCreated sdp replaced [sdpOffer]")
            } else if( callInfo!!.bIPChangedReInviteSender ){
                //IPChanged Sender Offer
                prm?.sdp?.wholeSdp = callInfo!!.ipChangedReInviteSendOffer
                // Only the IP-change offer is emptied after use; the other stored SDPs stay in
                // callInfo until a new flow overwrites them.
                callInfo!!.ipChangedReInviteSendOffer = ""
                CallLog.LOGI(TAG, "REINVITE:IP - onCallSdpCreated sdp replaced [ipChangedReInviteSendOffer]")
            } else if(callInfo!!.bIPChangedReInviteReceiver ){
                //IPChanged Receiver Answer
                prm?.sdp?.wholeSdp = callInfo!!.ipChangedReInviteSendAnswer
                CallLog.LOGI(TAG, "REINVITE:IP - onCallSdpCreated sdp replaced [ipChangedReInviteSendAnswer]")
            } else if( callInfo!!.bCallHoldResumeReInviteSender ){
                //HOLD/RESUME Sender Offer
                prm?.sdp?.wholeSdp = callInfo!!.callHoldResumeReInviteSendOffer
                CallLog.LOGI(TAG, "REINVITE:HOLD - onCallSdpCreated sdp replaced [callHoldResumeReInviteSendOffer]")
            } else if( callInfo!!.bCallHoldResumeReInviteReceiver ){
                //HOLD/RESUME Receiver Answer
                prm?.sdp?.wholeSdp = callInfo!!.callHoldResumeReInviteSendAnswer
                CallLog.LOGI(TAG, "REINVITE:HOLD - onCallSdpCreated sdp replaced [callHoldResumeReInviteSendAnswer]")
            } else if( (callInfo!! as NUGUCallInfo).bCallSwitchReInviteSender ){
                //CallSwitch Sender Offer
                prm?.sdp?.wholeSdp = (callInfo!! as NUGUCallInfo).callSwitchReInviteSendSDPOffer
                CallLog.LOGI(TAG, "REINVITE:SWITCH - onCallSdpCreated sdp replaced [callSwitchReInviteSendSDPOffer]")
            } else if( (callInfo!! as NUGUCallInfo).bCallSwitchReInviteReceiver ){
                //CallSwitch Receiver Answer
                prm?.sdp?.wholeSdp = (callInfo!! as NUGUCallInfo).callSwitchReInviteSendSDPAnswer
                CallLog.LOGI(TAG, "REINVITE:SWITCH - onCallSdpCreated sdp replaced [callSwitchReInviteSendSDPAnswer]")
            } else if( (callInfo!! as NUGUCallInfo).bOutCallReInviteReceiver ){
                //OutCallReInviteReceiver Answer
                prm?.sdp?.wholeSdp = (callInfo!! as NUGUCallInfo).outCallReInviteSendSDPAnswer
                CallLog.LOGI(TAG, "onCallSdpCreated sdp replaced [outCallReInviteSendSDPAnswer]")
            }else{
                CallLog.LOGI(TAG, "onCallSdpCreated sdp didn't replaced")
            }
        }catch (th: Throwable) {
            CallLog.LOGI(TAG, "onCallSdpCreated $th")
            th.printStackTrace()
        }
        super.onCallSdpCreated(prm)
    }

    /**
     * Maps pjsua2 invite-session states, in the order CALLING, INCOMING, EARLY, CONNECTING,
     * CONFIRMED, DISCONNECTED as the log lines name them, onto state-manager transitions and
     * call-manager callbacks. Any Throwable is logged, and unlisted states are ignored.
     */
    override fun onCallState(prm: OnCallStateParam) {
        try {
            CallLog.LOGI(TAG, "onCallState state : " + info.state)
            CallLog.LOGI(TAG, "notifyCallState callUUID : " + callInfo!!.callUUID)
            if (!info!!.reasonString.isNullOrEmpty()) {
                CallLog.LOGI(TAG, "notifyCallState reasonString : " + info!!.reasonString)
            }
            if (!info!!.xDidString.isNullOrEmpty()) {
                CallLog.LOGI(TAG, "notifyCallState xDidString : " + info!!.xDidString)
            }
            // pjsip invite session states
            when (info.state) {
                1 -> {
                    CallLog.LOGI(TAG, "CALL STATE CALLING")
                    // CALLING: moves the state manager to dialing and passes the pjsua2 Call-ID
                    // string to onCallDialing.
                    msipCallStateManagerInstance.setSIPCallDialingState {
                        callToCallManagerCB.onCallDialing(callInfo!!.accountUUID, callInfo!!.callUUID, info?.callIdString)
                    }
                }
                2 -> {
                    CallLog.LOGI(TAG, "CALL STATE INCOMING")
                }
                3 -> {
                    CallLog.LOGI(TAG, "CALL STATE EARLY")
                    if (callInfo!!.directionMO) {
                        // EARLY on the caller side: a provisional response is treated as carrying
                        // early media only when it has both "v=0" and an application/sdp
                        // Content-Type. earlyMSGHasSDP records the result for the checks below.
                        val sdpString = prm.e.body.tsxState.src.rdata.wholeMsg
                        if (sdpString != null && sdpString.contains("v=0") && sdpString.contains("Content-Type: application/sdp")) {
                            val newSdpString = sdpString.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            callInfo!!.receivedEarlyMediaSDP = SDPUtils.addIPV6Candidates("v=0" + newSdpString[1])
                            CallLog.LOGD(TAG, "EARLY MEDIA -------------------------------------------------------")
                            CallLog.LOGD(TAG, callInfo!!.receivedEarlyMediaSDP)
                            CallLog.LOGD(TAG, "-----------------------------------------------------------------------")
                            callInfo!!.earlyMSGHasSDP = true
                        } else {
                            callInfo!!.earlyMSGHasSDP = false
                        }
                    }
                    // 183 without SDP, while in progress state: the report waits
                    // timeoutForReInviteSec seconds plus 500 ms. Example: 3 s gives 3500 ms. After
                    // that wait, network ringback is used only if no RTP_TIMEOUT_FIRST event set
                    // bNetworkMediaStopped in the meantime.
                    if (info.lastStatusCode == 183) {
                        CallLog.LOGI(TAG, "NUGUCALL_EVENT_CALL_PROGRESS!!!!! ")
                        CallLog.LOGI(TAG, "CallID (PROGRESS 183) UUID : " + callInfo!!.callUUID + " sipCallID: " + info?.callIdString + " Time : " + Calendar.getInstance().time)
                        if (!callInfo!!.earlyMSGHasSDP) {
                            if (msipCallStateManagerInstance.isProgressState()) {
                                callInfo!!.bNetworkMediaStopped = false
                                val delay = callInfo!!.timeoutForReInviteSec * 1000
                                // use the network ring back tone only if media keeps arriving until the timeout
                                mainHandler.postDelayed({
                                    if (msipCallStateManagerInstance.isProgressState()) {
                                        callInfo!!.networkRingBackTone = !callInfo!!.bNetworkMediaStopped
                                        doOnCallProgress()
                                    }
                                }, delay.toLong() + 500)
                                // Skips the immediate report below. The delayed block calls
                                // doOnCallProgress itself, and only if the state is still
                                // progress.
                                return
                            }
                        } else {
                            callInfo!!.bNetworkMediaStopped = false
                        }
                        // A 183 with SDP reports progress right away with network ringback on. A
                        // 183 without SDP outside progress state reports right away with it off.
                        callInfo!!.networkRingBackTone = callInfo!!.earlyMSGHasSDP
                        doOnCallProgress()
                    } else {
                        // Any other EARLY status, such as a 180, goes to the ringing state; early
                        // SDP, if any, decides networkRingBackTone.
                        msipCallStateManagerInstance.setSIPCallRingingState {
                            callInfo!!.networkRingBackTone = callInfo!!.earlyMSGHasSDP
                            callToCallManagerCB.onCallRinging(callInfo!!.accountUUID, callInfo!!.callUUID)
                        }
                    }
                }
                4 -> {
                    CallLog.LOGI(TAG, "CALL STATE CONNECTING")
                    // CONNECTING on the caller side: the answer is taken from this message when it
                    // contains "v=0". Otherwise the early-media SDP stands in as the answer.
                    val sdpString = prm.e.body.tsxState.src.rdata.wholeMsg
                    if (callInfo!!.directionMO) {
                        if (sdpString != null && sdpString.contains("v=0")) {
                            val newSdpString = sdpString.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            callInfo!!.receivedAnswerSDP = SDPUtils.addIPV6Candidates("v=0" + newSdpString[1])
                            CallLog.LOGD(TAG, "RECEIVED ANSWER -------------------------------------------------------")
                            CallLog.LOGD(TAG, callInfo!!.receivedAnswerSDP)
                            CallLog.LOGD(TAG, "---------------------------------------------------------------------------")
                        } else {
                            callInfo!!.receivedAnswerSDP = callInfo!!.receivedEarlyMediaSDP
                        }
                    }
                    callToCallManagerCB.onCallConnecting(callInfo!!.accountUUID, callInfo!!.callUUID)
                }
                5 -> {
                    CallLog.LOGI(TAG, "CALL STATE CONFIRMED")
                    // CONFIRMED: the caller side applies receivedAnswerSDP. Both sides then start
                    // the video source at callInfo's maximum size before onCallConnected is sent.
                    msipCallStateManagerInstance.setSIPCallConnectedState {
                        if (callInfo!!.directionMO) {
                            webRTCManager?.processOnCallConnected(
                                callInfo!!.receivedAnswerSDP, callInfo!!.videoCall
                            )
                        }
                        webRTCManager?.startVideoSource(
                            (callInfo!! as NUGUCallInfo).videoCallMaxWidth,
                            (callInfo!! as NUGUCallInfo).videoCallMaxHeight
                        )
                        callToCallManagerCB.onCallConnected(callInfo!!.accountUUID, callInfo!!.callUUID)
                    }
                }
                // DISCONNECTED passes through disconnecting and then disconnected in that order.
                // Only the second step stops video and releases WebRTC components.
                6 -> {
                    CallLog.LOGI(TAG, "CALL STATE PJSIP_INV_STATE_DISCONNECTED")
                    msipCallStateManagerInstance.setSIPCallDisconnectingState {
                        callToCallManagerCB.onCallDisConnecting(callInfo!!.accountUUID, callInfo!!.callUUID)
                    }
                    msipCallStateManagerInstance.setSIPCallDisconnectedState {
                        webRTCManager?.stopVideoSource()
                        webRTCManager?.releaseComponents()
                        // With no info, the reason code reported is 0.
                        val reasonCode = info?.lastStatusCode ?: 0
                        val reasonText = info?.reasonString
                        callToCallManagerCB.onCallDisConnected(callInfo!!.accountUUID, callInfo!!.callUUID, reasonCode, reasonText)
                    }
                }
                else -> {
                }
            }
        } catch (th: Throwable) {
            CallLog.LOGI(TAG, "onCallState $th")
            th.printStackTrace()
        }
    }

    /**
     * Waits, for whichever re-INVITE this side sent, for the terminated INVITE transaction with a
     * 200. It then passes the peer's answer SDP to WebRTCManager and clears the sender flag. The
     * flags are checked in the order IP change, hold/resume, call switch, so only the first set
     * one is handled. super runs at the end.
     */
    override fun onCallTsxState(prm: OnCallTsxStateParam?) {
        try {
            CallLog.LOGI(TAG, "onCallTsxState")
            val e = prm?.e
            val tsxState = e?.body?.tsxState
            // each branch waits for a terminated INVITE transaction with a received 200 response
            if( callInfo!!.bIPChangedReInviteSender ){
                val tsx = tsxState?.tsx
                if( tsxState!=null && tsx!=null &&
                    tsx.method=="INVITE" &&
                    tsx.statusCode==200 &&
                    tsx.state==6 &&
                    tsxState.type==3
                ){
                    val sdpString = tsxState.src?.rdata?.wholeMsg
                    if( sdpString!=null && sdpString.contains("v=0") ){
                        val newSdpString = sdpString.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        callInfo!!.ipChangedReInviteReceivedAnswer = SDPUtils.addIPV6Candidates("v=0" + newSdpString[1])
                    }
                    // If the 200 carried no "v=0", the answer stored from an earlier exchange is
                    // passed on unchanged.
                    webRTCManager?.processOnCallReceiveIPChangedReInviteAnswer( callInfo!!.ipChangedReInviteReceivedAnswer, callInfo!!.videoCall )
                    // Clearing the sender flag stops onCallSdpCreated from putting the old
                    // IP-change offer into later messages.
                    callInfo!!.bIPChangedReInviteSender = false
                }
            } else if( callInfo!!.bCallHoldResumeReInviteSender ){
                val tsx = tsxState?.tsx
                if( tsxState!=null && tsx!=null &&
                    tsx.method=="INVITE" &&
                    tsx.statusCode==200 &&
                    tsx.state==6 &&
                    tsxState.type==3
                ){
                    val sdpString = tsxState.src?.rdata?.wholeMsg
                    if( sdpString!=null && sdpString.contains("v=0") ) {
                        val newSdpString = sdpString.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        callInfo!!.callHoldResumeReInviteReceivedAnswer = SDPUtils.addIPV6Candidates("v=0" + newSdpString[1])
                    }
                    webRTCManager?.processOnCallReceiveCallHoldResumeReInviteAnswer( callInfo!!.callHoldResumeReInviteReceivedAnswer, callInfo!!.videoCall )
                    callInfo!!.bCallHoldResumeReInviteSender = false
                }
            }else if( (callInfo!! as NUGUCallInfo).bCallSwitchReInviteSender ){
                val tsx = tsxState?.tsx
                if( tsxState!=null && tsx!=null &&
                    tsx.method=="INVITE" &&
                    tsx.statusCode==200 &&
                    tsx.state==6 &&
                    tsxState.type==3
                ){
                    val sdpString = tsxState.src?.rdata?.wholeMsg
                    if( sdpString!=null && sdpString.contains("v=0") ){
                        val newSdpString = sdpString.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        (callInfo!! as NUGUCallInfo).callSwitchReInviteReceiveSDPAnswer = SDPUtils.addIPV6Candidates("v=0" + newSdpString[1])
                    }

                    // An upgrade counts as allowed only if the answer's m=video section has a
                    // non-zero port and no "a=inactive". A missing or unreadable port counts as 0.
                    // Example: "m=video 0 ..." sets bCallSwitchReInviteAllowed to false. If the
                    // answer SDP is null, the let block is skipped and WebRTCManager is not
                    // called.
                    if( !callInfo!!.videoCall ) {

                        (callInfo!! as NUGUCallInfo).callSwitchReInviteReceiveSDPAnswer?.substringAfter("m=video ")?.let {
                            val mVideoInactive = it.contains("a=inactive")
                            val mVideoPort0 = ((it.substringBefore(" ").toIntOrNull() ?: 0) == 0)

                            if ( mVideoInactive || mVideoPort0 ) {
                                (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAllowed = false
                            } else {
                                (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAllowed = true
                            }

                            webRTCManager?.processOnCallReceiveCallSwitchReInviteAnswer(
                                (callInfo!! as NUGUCallInfo).callSwitchReInviteReceiveSDPAnswer,
                                (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAllowed, callInfo!!.videoCall )
                        }

                    }else{
                        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAllowed = true
                        // A downgrade from video is always treated as allowed, with no look at the
                        // answer's m=video line.
                        webRTCManager?.processOnCallReceiveCallSwitchReInviteAnswer(
                            (callInfo!! as NUGUCallInfo).callSwitchReInviteReceiveSDPAnswer,
                            (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAllowed, callInfo!!.videoCall )
                    }

                    (callInfo!! as NUGUCallInfo).bCallSwitchReInviteSender = false
                }
            }
        } catch (th: Throwable) {
            CallLog.LOGI(TAG, "onCallTsxState $th")
            th.printStackTrace()
        }
        super.onCallTsxState(prm)
    }

    override fun onOutCallReInviteAnswerCreated(
        sdp: String?,
        pFunc: () -> Unit
    ) {
        // Same store, clear, then pFunc pattern as the other answer handlers. The stored answer is
        // what onCallSdpCreated sends for an outCall re-INVITE.
        CallLog.LOGI(TAG, "CALL_EVENT_CALL_RECV_REINVITE_OFFER : SEND OUTCALL REINVITE ANSWER")
        if ( (callInfo!! as NUGUCallInfo).bOutCallReInviteAnswerProcessing ){
            CallLog.LOGD(TAG, "REINVITE ANSWER --------------------------------------------------------")
            CallLog.LOGD(TAG, sdp)
            CallLog.LOGD(TAG, "------------------------------------------------------------------------")
            (callInfo!! as NUGUCallInfo).outCallReInviteSendSDPAnswer = sdp
            (callInfo!! as NUGUCallInfo).bOutCallReInviteAnswerProcessing = false
            pFunc()
        }
    }

    /** Stores the inbound and outbound QoS reports. */
    override fun onCallStatistics(inQos: String?, outQos: String?, mediaStats: JSONObject?, mediaHistory: JSONObject?) {
        (callInfo!! as NUGUCallInfo).qosInBound = inQos
        (callInfo!! as NUGUCallInfo).qosOutBound = outQos
    }

    /**
     * Starts a voice/video switch. The sender backs up the current description and creates an
     * offer. The receiver creates an answer. Both set WebRTC up to become video if the call is
     * voice and the switch is allowed, and voice otherwise. The target mode passed is !videoCall.
     */
    fun switchCall(isReInviteOfferSender: Boolean) {
        (callInfo!! as NUGUCallInfo).bCallSwitchReInvitePreventWebRTCCallback = false

        if (isReInviteOfferSender) {
            (callInfo!! as NUGUCallInfo).bCallSwitchReInviteOfferProcessing = true
            webRTCManager?.backupDescription()
        }

        if (!callInfo!!.videoCall && (callInfo!! as NUGUCallInfo).bCallSwitchReInviteAllowed) {
            webRTCManager?.addTrack()
            webRTCManager?.doSwitchCallUpgrade()

        } else {
            webRTCManager?.doSwitchCallDowngrade()
        }

        if (isReInviteOfferSender) {
            CallLog.LOGI(TAG, "REINVITE:SWITCH - createOffer(CALLSWITCH_REINVITE_OFFER_CREATE)")
            webRTCManager?.createOffer(
                WEBRTC_CALLBACK.CALLSWITCH_REINVITE_OFFER_CREATE,
                !callInfo!!.videoCall,
                false
            )
        } else {
            CallLog.LOGI(TAG, "REINVITE:SWITCH - createAnswer(CALLSWITCH_REINVITE_ANSWER_CREATE)")
            webRTCManager?.createAnswer(
                WEBRTC_CALLBACK.CALLSWITCH_REINVITE_ANSWER_CREATE,
                !callInfo!!.videoCall
            )
        }

         // 20 s watchdog: if the offer is still processing, the switch is reported as failed and
         // the flag is cleared. switchCallAnswerSetCompleted clears the flag on success, so the
         // timer then does nothing. On the receiver path this method never sets the flag.
         mainHandler.postDelayed({
           if ( (callInfo!! as NUGUCallInfo).bCallSwitchReInviteOfferProcessing ) {
               callToCallManagerCB.onCallSwitchFail(
                   callInfo!!.accountUUID, callInfo!!.callUUID
               )
               (callInfo!! as NUGUCallInfo).bCallSwitchReInviteOfferProcessing = false
           }
         }, 20000)
    }

    /**
     * Starts an IP-change or hold/resume re-INVITE. Each kind arms its own watchdog on
     * mainHandler. Both begin by clearing everything pending on mainHandler, which also drops
     * earlier watchdogs, queued reinvite retries and the delayed 183 report.
     */
    override fun reInviteCall(ipChanged: Boolean, callHold: Boolean) {
        if( ipChanged ){
            // The duplicate check only works once the delayed block has set the flag. A repeat
            // call within the 3 s wait instead clears the pending runnables and restarts both
            // timers.
            if( callInfo!!.bIPChangedReInviteOfferProcessing ){
                CallLog.LOGI(TAG, "REINVITE:IP - onIPChanged duplicated!!!")
                return
            }

            mainHandler.removeCallbacksAndMessages(null)
            // After 3 s, the offer is created only if the call is connected or on hold. Otherwise
            // the flag stays false and the 12 s check finds nothing to do.
            mainHandler.postDelayed({
                if( msipCallStateManagerInstance.isConnectedState() || msipCallStateManagerInstance.isHoldState() ) {
                    callInfo!!.bIPChangedReInviteOfferProcessing = true
                    CallLog.LOGI(TAG, "REINVITE:IP - createOfferForReInviteSIPCall")
                    createOfferForReInviteSIPCall(ipChanged, callHold)
                }else{
                    CallLog.LOGI(TAG, "REINVITE:IP - reInviteCall but call state is not connected")
                }
            }, 3000)

            // If the IP-change flow has not finished within 12 s (onCallIPChangedReInviteFinished
            // clears the flag), the call is hung up with a Normal Close Reason header.
            mainHandler.postDelayed({
                CallLog.LOGI(TAG, "REINVITE:IP - Check reInviteCall Progress -------")
                if( callInfo!!.bIPChangedReInviteOfferProcessing  ) {
                    CallLog.LOGI(TAG, "REINVITE:IP - reInviteCall Progress reach to timeout so hangup -------")
                    var prm: MutableMap<String, String> = mutableMapOf()
                    prm.put( "Reason", "ncc;cause=0;text=\"Normal Close\"")
                    hangupCall(prm)
                }
            }, 12000)

        } else{
            mainHandler.removeCallbacksAndMessages(null)
            // Hold/resume starts right away, with no 3 s delay. If the call is not connected or on
            // hold, nothing is sent.
            if( msipCallStateManagerInstance.isConnectedState() || msipCallStateManagerInstance.isHoldState() ) {
                callInfo!!.bCallHoldResumeReInviteOfferProcessing = true
                CallLog.LOGI(TAG, "REINVITE:HOLD - createOfferForReInviteSIPCall")
                createOfferForReInviteSIPCall(ipChanged, callHold)
            }else{
                CallLog.LOGI(TAG, "reInviteCall but call state is not connected")
            }

            // If hold/resume has not finished within 5 s, the flag is cleared and the failure is
            // reported through onCallHoldState with callHold and two fixed booleans.
            mainHandler.postDelayed({
                CallLog.LOGI(TAG, "REINVITE:HOLD - Check reInviteCall Progress -------")
                if( callInfo!!.bCallHoldResumeReInviteOfferProcessing  ) {
                    CallLog.LOGI(TAG, "REINVITE:HOLD - reInviteCall Progress reach to timeout so treat as a Fail -------")
                    callInfo!!.bCallHoldResumeReInviteOfferProcessing = false
                    callToCallManagerCB.onCallHoldState(
                        callInfo!!.accountUUID,
                        callInfo!!.callUUID,
                        callHold,
                        true,
                        false
                    )
                }
            }, 5000)
        }
    }

    /**
     * Returns WebRTCManager's result, or false when no manager exists.
     */
    fun setNRTCTXMute(param: Boolean): Boolean {
        webRTCManager?.let {
            return it.setNRTCTXMute(param)
        }

        return false
    }

    fun setNRTCRXMute(enable: Boolean): Boolean {
        webRTCManager?.let {
            return it.setNRTCRXMute(enable)
        }
        return false
    }

    /**
     * Returns true whenever a manager exists; setNRTCRXRampDown's own outcome is not checked.
     */
    fun setNRTCRXRampDown(enable: Boolean): Boolean {
        webRTCManager?.let {
            it.setNRTCRXRampDown(enable)
            return true
        }
        return false
    }

    override fun onSwitchCall(isReInviteOfferSender: Boolean) {
    }

///////////////////////////////////////////////////////////////////////////////////////////////////
//                                                                                               //
//                                        INTERNAL METHODS                                       //
//                                                                                               //
///////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Internal method
     */
    private fun sipCallReInvite(ipChanged: Boolean) {

        // Builds and queues the re-INVITE used for hold/resume. pjsua2 then calls
        // onCallSdpCreated, which swaps in the stored offer.
        PJSIPEndPoint.instance?.registerThread()
        val prm = CallOpParam(true)
        // Sets bit 16L in the options flag, the same bit onCallRxReinvite sets when it replies
        // with 200.
        prm.opt.flag = prm.opt.flag or 16L

        // On outCall calls with a known callerMDNURI, a P-Asserted-Identity header is added as
        // "<sip:" + callerMDNURI + ">".
        if (callInfo!!.outCall) {
            if ((callInfo!! as NUGUCallInfo).callerMDNURI != null) {
                val header = SipHeader()
                header.hName = "P-Asserted-Identity"
                header.hValue = "<sip:" + (callInfo!! as NUGUCallInfo).callerMDNURI + '>'
                prm.txOption.headers.add(header)
            }
        }

        try {
            queueReInvite(prm)
        } catch (e: java.lang.Exception) {
            CallLog.LOGE(TAG, "reInvite : $e")
        }

    }

    /**
     * Internal method
     */
    private fun createOfferForReInviteSIPCall(ipChanged: Boolean, callHold: Boolean) {
        // IP change offers keep the current media. Hold offers set audio to sendonly and resume
        // offers set it to sendrecv, and callHold is passed to createOffer. The result comes back
        // through processOnIceGatheringCompleted, where the matching offer flag picks the branch.
        CallLog.LOGI(TAG, "REINVITE: createOfferForReInviteSIPCall STARTED Time : " + Calendar.getInstance().time)

        if( ipChanged ) {
            CallLog.LOGI(TAG, "REINVITE:IP - createOffer")
            webRTCManager?.createOffer(
                WEBRTC_CALLBACK.IPCHANGED_REINVITE_OFFER_CREATE,
                callInfo!!.videoCall, false
            )
        } else {
            if( callHold ){
                callInfo!!.audioDirection = MediaDirection.sendonly
            }else{
                callInfo!!.audioDirection = MediaDirection.sendrecv
            }
            webRTCManager?.createOffer(
                WEBRTC_CALLBACK.CALL_HOLD_RESUME_REINVITE_OFFER_CREATE,
                callInfo!!.videoCall, callHold
            )
        }
    }

    /**
     * Sends the first INVITE on mainHandler after registering that thread with pjlib. Headers
     * depend on callTypeStr: X-type always, X-alias when gid is non-empty, P-Asserted-Identity and
     * Privacy "id" for "mdn" and "t114", and X-key for "t114" only.
     */
    private fun placeCall() {
        mainHandler.post {
                 PJSIPEndPoint.instance?.registerThread()
                 val prm = CallOpParam(true)
                 val tempCallType = (callInfo!! as NUGUCallInfo).callTypeStr
                 CallLog.LOGI(TAG, "call type $tempCallType")
                 var header = SipHeader()
                 header.hName = "X-type"
                 header.hValue = tempCallType
                 prm.txOption.headers.add(header)
                 val tempGID = (callInfo!! as NUGUCallInfo).gid
                 if (tempGID.length > 0) {
                     header = SipHeader()
                     header.hName = "X-alias"
                     header.hValue = tempGID
                     prm.txOption.headers.add(header)
                 }

                 if (TextUtils.equals( tempCallType, "mdn") || TextUtils.equals( tempCallType, "t114") ) {
                     header = SipHeader()
                     header.hName = "P-Asserted-Identity"
                     header.hValue =  "<sip:" + (callInfo!! as NUGUCallInfo).callerMDNURI + '>'
                     prm.txOption.headers.add(header)
                     header = SipHeader()
                     header.hName = "Privacy"
                     header.hValue =  "id"
                     prm.txOption.headers.add(header)
                 }

                 if (TextUtils.equals(tempCallType, "t114")) {
                     header = SipHeader()
                     header.hName = "X-key"
                     header.hValue = (callInfo!! as NUGUCallInfo).t114Key
                     prm.txOption.headers.add(header)
                 }

                 try {
                     // On outCall calls the INVITE goes to calleeMDNURI; otherwise it goes to
                     // calleeURI. makeCall's SDP is then replaced with sdpOffer in
                     // onCallSdpCreated. A failure is only logged.
                     val destURI: String = if (callInfo!!.outCall) {
                         "sip:" + (callInfo!! as NUGUCallInfo).calleeMDNURI
                     } else {
                         "sip:" + callInfo!!.calleeURI
                     }
                     makeCall(destURI, prm)
                     CallLog.LOGI(TAG, "CallID (MAKECALL) UUID : " + callInfo!!.callUUID +" sipCallID: " + info?.callIdString+" Time : "+Calendar.getInstance().time)
                 } catch (e: Exception) {
                     CallLog.LOGE(TAG, "placeCall makeCall : $e")
                 }
        }
    }

    /** Retries the re-INVITE every second until it can be sent. */
    private fun queueReInvite( prm: CallOpParam ){
        // Retries run on mainHandler with the same CallOpParam, so a
        // removeCallbacksAndMessages(null) in reInviteCall also cancels a pending retry. There is
        // no limit on the number of attempts.
        try {
            reinvite(prm)
        } catch (e: Exception) {
            mainHandler.postDelayed({
                queueReInvite(prm)
            },1000)
        }
    }

    /**
     * Sends the call-switch re-INVITE. On non-mobile devices the transport is shut down first, as
     * in the MT IP-change path. Unlike sipCallReInvite, it does not set bit 16L in the options
     * flag.
     */
    private fun callSwitchReInvite() {
        CallLog.LOGI(TAG, "callSwitchReInvite")
        PJSIPEndPoint.instance?.registerThread()
        if (!callInfo!!.mobileDevice) {
            try {
                PJSIPEndPoint.instance?.transportShutdown(
                    PJSIPEndPoint.instance?.transportHandle
                )
            } catch (e: Exception) {
                CallLog.LOGE(TAG, "transportShutdown : $e")
            }
        }
        val prm = CallOpParam(true)

        if (callInfo!!.outCall) {
            if ((callInfo!! as NUGUCallInfo).callerMDNURI != null) {
                val header = SipHeader()
                header.hName = "P-Asserted-Identity"
                header.hValue = "<sip:" + (callInfo!! as NUGUCallInfo).callerMDNURI + '>'
                prm.txOption.headers.add(header)
            }
        }

        try {
            queueReInvite(prm)
        } catch (e: Exception) {
            CallLog.LOGE(TAG, "reInvite : $e")
        }
    }

    /**
     * Tells WebRTCManager the result, clears the switch-offer flag so the 20 s timer in switchCall
     * does nothing, and passes the same two values to the call manager.
     */
    private fun switchCallAnswerSetCompleted(isUpgrade: Boolean, isAllowed: Boolean) {
        webRTCManager?.processSwitchCallAnswerSetCompleted(
            isUpgrade,
            isAllowed
        )
        (callInfo!! as NUGUCallInfo).bCallSwitchReInviteOfferProcessing = false
        callToCallManagerCB.onCallSwitchAnswerReceived(
            callInfo!!.accountUUID,
            callInfo!!.callUUID,
            isUpgrade,
            isAllowed
        )
    }

    /**
     * Forwards recorded PCM bytes and their length to the call manager unchanged.
     */
    override fun processOnNRTCRecPcm(sArr: ByteArray, len: Int) {
        callToCallManagerCB.processOnNRTCRecPcm(sArr, len)
    }

    /**
     * Forwards the quality value and csrc to the call manager together with this call's account
     * and call UUIDs.
     */
    override fun OnNrtcNetworkQuality(networkQuality: Int, csrc: Long) {
        callToCallManagerCB.onCallNetworkQuality(callInfo!!.accountUUID, callInfo!!.callUUID, networkQuality, csrc)
    }

    /**
     * Caller-side media events. The first RTP timeout only sets bNetworkMediaStopped, which the
     * delayed 183 check reads to turn network ringback off. The second timeout reports a local
     * media timeout, but only when the call is connected. A DTLS disconnect is always passed on.
     */
    override fun processOnNRTCEventMO(event: PeerConnection.NrtcEvent) {
        when(event){
            PeerConnection.NrtcEvent.NRTC_EVENT_FIRST_RTP_ARRIVAL -> {
                CallLog.LOGI( TAG, "NRTC_EVENT_FIRST_RTP_ARRIVAL")
            }
            PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_FIRST -> {
                CallLog.LOGI( TAG, "NRTC_EVENT_RTP_TIMEOUT_FIRST")
                callInfo!!.bNetworkMediaStopped = true
            }
            PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_SECOND -> {
                if ( msipCallStateManagerInstance.isConnectedState() ) {
                    CallLog.LOGI(TAG, "NRTC_EVENT_RTP_TIMEOUT_SECOND : call disconnect")
                    // Marked before the callback, so handling that starts from
                    // onCallLocalMediaTimeOut already sees the reason set.
                    callInfo!!.bReasonLocalMediaTO = true
                    callToCallManagerCB.onCallLocalMediaTimeOut(
                        callInfo!!.accountUUID,
                        callInfo!!.callUUID
                    )
                }else{
                    CallLog.LOGI( TAG, "NRTC_EVENT_RTP_TIMEOUT_SECOND : call is not connected yet so do nothing")
                }
            }
            PeerConnection.NrtcEvent.NRTC_EVENT_DTLS_DISCONNECTED -> {
                CallLog.LOGI( TAG, "NRTC_EVENT_DTLS_DISCONNECTED")
                callToCallManagerCB.onCallDTLSDisconnected(callInfo!!.accountUUID, callInfo!!.callUUID)
            }
            else -> {
            }
        }

    }
    /**
     * Callee-side media events. Unlike the caller side, the second RTP timeout reports a local
     * media timeout whatever the call state, and first-RTP arrival is not logged.
     */
    override fun processOnNRTCEventMT(event: PeerConnection.NrtcEvent) {
        when(event){
            PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_FIRST -> {
                CallLog.LOGI( TAG, "NRTC_EVENT_RTP_TIMEOUT_FIRST")
                callInfo!!.bNetworkMediaStopped = true
            }
            PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_SECOND -> {
                CallLog.LOGI( TAG, "NRTC_EVENT_RTP_TIMEOUT_SECOND")
                CallLog.LOGI( TAG, "NRTC_EVENT_RTP_TIMEOUT_SECOND call disconnect")
                callInfo!!.bReasonLocalMediaTO = true
                callToCallManagerCB.onCallLocalMediaTimeOut(
                    callInfo!!.accountUUID,
                    callInfo!!.callUUID
                )
            }
            PeerConnection.NrtcEvent.NRTC_EVENT_DTLS_DISCONNECTED -> {
                CallLog.LOGI( TAG, "NRTC_EVENT_DTLS_DISCONNECTED")
                callToCallManagerCB.onCallDTLSDisconnected(callInfo!!.accountUUID, callInfo!!.callUUID)
            }
            else -> {
            }
        }
    }
}
