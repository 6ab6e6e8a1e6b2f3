/*
 * Connects a PJSIP (pjsua2) call to a WebRTC peer connection. WebRTCManager hands back local SDP
 * once ICE gathering completes, and that SDP is placed into outgoing SIP messages. SDP found in
 * SIP responses and re-INVITEs is cut out and returned to WebRTCManager. Boolean flags in the
 * shared callInfo decide which flow a callback belongs to: the initial call, an IP-change
 * re-INVITE, a hold/resume re-INVITE or a voice/video switch re-INVITE. The peer connection must
 * be created first, through createMOPeerConnection or createMTPeerConnection, because that clears
 * every flag. Call-state changes go through msipCallStateManagerInstance, and results are reported
 * to callToCallManagerCB.
 */
package com.skt.nrtc.pjsip.call

import android.content.Context
import com.skt.nrtc.pjsip.account.HFCAccount
import com.skt.nrtc.pjsip.manager.PJSIPEndPoint
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.pjsip.util.SDPUtils
import com.skt.nrtc.webrtc.manager.IWebRTCToCallCallBack
import com.skt.nrtc.webrtc.manager.WEBRTC_CALLBACK
import com.skt.nrtc.webrtc.manager.WebRTCManager
import com.skt.nrtc.webrtc.util.WebRTCUtil
import java.util.Calendar
import java.util.LinkedHashMap
import org.json.JSONObject
import org.nwebrtc.PeerConnection
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.OnCallRxReinviteParam
import org.pjsip.pjsua2.OnCallSdpCreatedParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.OnCallTsxStateParam
import org.pjsip.pjsua2.SipHeader
import org.pjsip.pjsua2.TsxStateEvent
import org.pjsip.pjsua2.pjsip_event_id_e
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_status_code

/**
 * SIP call that also acts as the WebRTC callback target, so WebRTCManager reports gathered SDP,
 * media events and statistics straight back to it. mContext is only passed on when a WebRTCManager
 * is built. The constructor receives an HFCCallInfo, and every cast of callInfo to HFCCallInfo
 * below relies on callInfo still holding that object. The switch-related fields exist only on that
 * subtype.
 */
class HFCCall internal constructor(
        acc: HFCAccount,
        prmCallID: Int,
        callInfo : HFCCallInfo,
        private val mContext: Context?,
        private val callToCallManagerCB: ICallToCallManagerCB): ISIPCall(acc, prmCallID, callInfo), IWebRTCToCallCallBack {

    /**
     * The log tag ends with the runtime class's simple name, so a subclass would log under its own
     * name with the same engine prefix.
     */
    private var TAG = "SIPCALL_ENGINE:3.1.41 " + this.javaClass.simpleName

    companion object {
        const val HFCVideoCallMaxWidth = 1920
        const val HFCVideoCallMaxHeight = 1080
    }

    /**
     * Outgoing-call re-INVITE answers need no work in this class; the body is empty, so both the
     * SDP and the pFunc continuation are dropped.
     */
    override fun onOutCallReInviteAnswerCreated(sdp : String?, pFunc: () -> Unit) {
    }

    /**
     * Runs when the SDP just gathered is the answer to a received hold/resume re-INVITE. It acts
     * only while bCallHoldResumeReInviteAnswerProcessing is true and clears that flag, so a
     * repeated callback for the same answer stores nothing and pFunc runs at most once per
     * re-INVITE.
     */
    override fun onCallHoldResumeReInviteAnswerCreated(sdp : String?, pFunc: () -> Unit) {
        CallLog.LOGI(TAG, "CALL_EVENT_CALL_RECV_REINVITE_OFFER : SEND CALL HOLD/RESUME REINVITE ANSWER")
        if (this.callInfo.bCallHoldResumeReInviteAnswerProcessing) {
            CallLog.LOGD(TAG, "CALL HOLD/RESUME ANSWER --------------------------------------------------------")
            CallLog.LOGD(TAG, sdp)
            CallLog.LOGD(TAG, "------------------------------------------------------------------------")
            // onCallSdpCreated later copies this string into the response while
            // bCallHoldResumeReInviteReceiver is set.
            this.callInfo.callHoldResumeReInviteSendAnswer = sdp
            this.callInfo.bCallHoldResumeReInviteAnswerProcessing = false
            // pFunc runs only after the answer is stored and the flag cleared, so whatever it
            // triggers sees the finished state.
            pFunc()
        }
    }

    /**
     * Same one-shot pattern as the hold/resume answer, for a voice/video switch. It is guarded by
     * bCallSwitchReInviteAnswerProcessing, which allowCallUpgradeOffer, denyCallUpgradeOffer and
     * the downgrade branch of onCallRxReinvite set. The SDP is stored in
     * callSwitchReInviteSendSDPAnswer.
     */
    override fun onCallSwitchReInviteAnswerCreated(sdp : String?, pFunc: () -> Unit) {
        CallLog.LOGI(TAG, "CALL_EVENT_CALL_RECV_REINVITE_OFFER : SEND CALL SWITCH REINVITE ANSWER")
        if ((this.callInfo as HFCCallInfo).bCallSwitchReInviteAnswerProcessing) {
            CallLog.LOGD(TAG, "CALLSWITCH REINVITE ANSWER --------------------------------------------------------")
            CallLog.LOGD(TAG, sdp)
            CallLog.LOGD(TAG, "------------------------------------------------------------------------")
            (this.callInfo as HFCCallInfo).callSwitchReInviteSendSDPAnswer = sdp
            (this.callInfo as HFCCallInfo).bCallSwitchReInviteAnswerProcessing = false
            // Runs only inside the guard, after both switch fields are written.
            pFunc()
        }
        CallLog.LOGI(TAG, "reInviteAnswerCreated send callswitch reinvite answer ")
    }

    /**
     * One-shot handler for the answer to a received IP-change re-INVITE. onCallRxReinvite raises
     * bIPChangedReInviteAnswerProcessing before asking WebRTC for the answer, and this method
     * lowers it again.
     */
    override fun onIPChangedReInviteAnswerCreated(sdp : String?, pFunc: () -> Unit) {
        if (this.callInfo.bIPChangedReInviteAnswerProcessing) {
            CallLog.LOGD(TAG, "IPCHANGED REINVITE ANSWER --------------------------------------------------------")
            CallLog.LOGD(TAG, sdp)
            CallLog.LOGD(TAG, "------------------------------------------------------------------------")
            // onCallSdpCreated puts this answer into the re-INVITE response while
            // bIPChangedReInviteReceiver is true.
            this.callInfo.ipChangedReInviteSendAnswer = sdp
            this.callInfo.bIPChangedReInviteAnswerProcessing = false
            pFunc()
        }
    }

    ////////WEBRTC CALLBACK/////////////
    override fun processOnIceGatheringCompletedMO(processSDP : String, pFunc: () -> Unit) {
        // Entry point for an outgoing call once WebRTC has finished ICE gathering. An SDP without
        // an ICE host candidate ("typ host") is ignored, and a later callback can carry the
        // complete description. Otherwise the first matching flag, checked in the order written,
        // chooses the flow. That order is hold offer, IP-change offer, IP-change answer, hold
        // answer, switch offer, switch answer, and finally the initial INVITE offer. If two flags
        // are set at once, the earlier branch wins.
        if (processSDP.contains("typ host")) {
            // This side started a hold or resume, so the SDP is the offer for the re-INVITE it is
            // about to send.
            if (this.callInfo.bCallHoldResumeReInviteOfferProcessing) {
                if(!this.callInfo.bCallHoldResumeReInvitePreventWebRTCCallback) {
                    CallLog.LOGI(
                            TAG,
                            "REINVITE:HOLD - iceGatheringCompleted"
                    )
                    CallLog.LOGD(
                            TAG,
                            "REINVITE:HOLD - HOLD/RESUME REINVITE OFFER --------------------------------------------------------"
                    )
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(
                            TAG,
                            "-----------------------------------------------------------------------"
                    )
                    // Set before anything is sent, so a second ICE-complete callback for the same
                    // offer takes the else branch below and no duplicate re-INVITE goes out.
                    this.callInfo.bCallHoldResumeReInvitePreventWebRTCCallback = true
                    // With the sender flag set, onCallSdpCreated swaps in the stored offer and
                    // onCallTsxState watches for the 200 that carries the answer.
                    this.callInfo.bCallHoldResumeReInviteSender = true
                    this.callInfo.callHoldResumeReInviteSendOffer = processSDP

                    CallLog.LOGI(TAG, "REINVITE:HOLD - reInvite(sip) Function Call start")
                    // sipCallReInvite sends nothing unless the call is connected or held; it
                    // retries through queueReInvite.
                    sipCallReInvite()
                    CallLog.LOGI(TAG, "REINVITE:HOLD - reInvite(sip) Function Call finish")
                }
                else {
                    CallLog.LOGI(
                            TAG,
                            "REINVITE:HOLD - re-Invite(sip) already done! duplicated webrtc callback so do nothing"
                    )
                }
            }
            else if (this.callInfo.bIPChangedReInviteOfferProcessing) {
                // IP-change offer. It follows the same duplicate guard as hold, but the SIP
                // re-INVITE is started by the call manager callback, not by this class.
                if(!this.callInfo.bIPChangedReInvitePreventWebRTCCallback) {
                    CallLog.LOGI(TAG, "REINVITE:IP - iceGatheringCompleted")
                    CallLog.LOGD(
                            TAG,
                            "REINVITE:IP - IPCHANGED REINVITE OFFER --------------------------------------------------------"
                    )
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(
                            TAG,
                            "-----------------------------------------------------------------------"
                    )
                    // These three writes must come before the manager callback, because
                    // onCallSdpCreated reads bIPChangedReInviteSender and
                    // ipChangedReInviteSendOffer when the manager sends the re-INVITE.
                    this.callInfo.bIPChangedReInvitePreventWebRTCCallback = true
                    this.callInfo.bIPChangedReInviteSender = true
                    this.callInfo.ipChangedReInviteSendOffer = processSDP

                    CallLog.LOGI(TAG, "REINVITE:IP - reInvite(sip) Function Call start")
                    // The manager decides when to issue the re-INVITE.
                    // onCallIPChangedReInviteFinished later clears the offer flag.
                    callToCallManagerCB.onCallIceGatheringCompletedForIPChangeReInvite()
                    CallLog.LOGI(TAG, "REINVITE:IP - reInvite(sip) Function Call finish")
                }
                else {
                    CallLog.LOGI(
                            TAG,
                            "REINVITE:IP - re-Invite(sip) already done! duplicated webrtc callback so do nothing"
                    )
                }
            }
            else if (this.callInfo.bIPChangedReInviteAnswerProcessing) {
                // When this side is answering a re-INVITE, the gathered SDP is the answer, so it
                // goes to the matching one-shot handler with the continuation.
                onIPChangedReInviteAnswerCreated(processSDP, pFunc)
            }
            else if (this.callInfo.bCallHoldResumeReInviteAnswerProcessing) {
                // Reached only when no hold or IP-change offer is running.
                onCallHoldResumeReInviteAnswerCreated(processSDP, pFunc)
            }
            else if ((this.callInfo as HFCCallInfo).bCallSwitchReInviteOfferProcessing) {
                // Voice/video switch offer started by switchCall(true), which also resets
                // bCallSwitchReInvitePreventWebRTCCallback.
                if(!(this.callInfo as HFCCallInfo).bCallSwitchReInvitePreventWebRTCCallback) {
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - iceGatheringCompleted")
                    CallLog.LOGD(
                            TAG,
                            "REINVITE:SWITCH - CALLSWITCH REINVITE OFFER --------------------------------------------------------"
                    )
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(
                            TAG,
                            "-----------------------------------------------------------------------"
                    )
                    (this.callInfo as HFCCallInfo).bCallSwitchReInvitePreventWebRTCCallback = true
                    (this.callInfo as HFCCallInfo).callSwitchReInviteSendSDPOffer = processSDP
                    (this.callInfo as HFCCallInfo).bCallSwitchReInviteSender = true

                    CallLog.LOGI(TAG, "REINVITE:SWITCH - reInvite(sip) Function Call start")
                    // callSwitchReInvite may first shut the transport down on non-mobile devices,
                    // then queues the re-INVITE.
                    this.callSwitchReInvite()
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - reInvite(sip) Function Call finish")
                }
                else {
                    CallLog.LOGI(
                            TAG,
                            "REINVITE:SWITCH - re-Invite(sip) already done! duplicated webrtc callback so do nothing"
                    )
                }
            }
            else if((this.callInfo as HFCCallInfo).bCallSwitchReInviteAnswerProcessing){
                onCallSwitchReInviteAnswerCreated(processSDP, pFunc)
            }
            else {
                // Initial outgoing call. preventWebRTCCallback lets only the first complete
                // description place the call; the peer-connection creators reset it to false.
                if(!this.callInfo.preventWebRTCCallback) {
                    this.callInfo.preventWebRTCCallback = true
                    CallLog.LOGD(TAG, "OFFER --------------------------------------------------------")
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(
                            TAG,
                            "--------------------------------------------------------------"
                    )
                    CallLog.LOGI(TAG, "makeOutgoingCall - description is not null")
                    // onCallSdpCreated replaces the SDP pjsua2 builds for the INVITE with this
                    // string, as long as no IP-change or hold sender or receiver flag is set.
                    this.callInfo.sdpOffer = processSDP
                    // placeCall posts makeCall to mainHandler, so the INVITE leaves on that
                    // handler's thread.
                    this.placeCall()
                }
                else {
                    CallLog.LOGI(TAG, "makeOutgoingCall already done! duplicated webrtc callback so do nothing")
                }
            }
        }
        else {
            // A description with no host candidate is dropped without touching any flag.
            CallLog.LOGD(TAG, "Local SDP ignored")
        }
    }

    /**
     * Incoming-call counterpart of processOnIceGatheringCompletedMO. Its re-INVITE branches are
     * identical and come in the same order. Only the last branch differs: it answers the incoming
     * INVITE with 200 OK carrying the gathered SDP instead of placing a call.
     */
    override fun processOnIceGatheringCompletedMT(processSDP : String, pFunc: () -> Unit) {
        // Same host-candidate filter as the outgoing path.
        if (processSDP.contains("typ host")) {
            if (this.callInfo.bCallHoldResumeReInviteOfferProcessing) {
                if(!this.callInfo.bCallHoldResumeReInvitePreventWebRTCCallback) {
                    CallLog.LOGI(
                            TAG,
                            "REINVITE:HOLD - iceGatheringCompleted"
                    )
                    CallLog.LOGD(
                            TAG,
                            "REINVITE:HOLD HOLD/RESUME REINVITE OFFER --------------------------------------------------------"
                    )
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(
                            TAG,
                            "-----------------------------------------------------------------------"
                    )
                    // Stops a duplicate WebRTC callback from sending a second hold/resume
                    // re-INVITE.
                    this.callInfo.bCallHoldResumeReInvitePreventWebRTCCallback = true
                    this.callInfo.bCallHoldResumeReInviteSender = true
                    this.callInfo.callHoldResumeReInviteSendOffer = processSDP

                    CallLog.LOGI(TAG, "REINVITE:HOLD - reInvite(sip) Function Call start")
                    this.sipCallReInvite()
                    CallLog.LOGI(TAG, "REINVITE:HOLD - reInvite(sip) Function Call finish")
                }
                else {
                    CallLog.LOGI(
                            TAG,
                            "REINVITE:HOLD - re-Invite(sip) already done! duplicated webrtc callback so do nothing"
                    )
                }
            }
            else if (this.callInfo.bIPChangedReInviteOfferProcessing) {
                if(!this.callInfo.bIPChangedReInvitePreventWebRTCCallback) {
                    CallLog.LOGI(TAG, "REINVITE:IP - iceGatheringCompleted")
                    CallLog.LOGD(
                            TAG,
                            "REINVITE:IP - IPCHANGED REINVITE OFFER --------------------------------------------------------"
                    )
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(
                            TAG,
                            "-----------------------------------------------------------------------"
                    )
                    // Written before the manager is told, so the SDP hook finds the offer when the
                    // re-INVITE is built.
                    this.callInfo.bIPChangedReInvitePreventWebRTCCallback = true
                    this.callInfo.bIPChangedReInviteSender = true
                    this.callInfo.ipChangedReInviteSendOffer = processSDP

                    CallLog.LOGI(TAG, "REINVITE:IP - reInvite(sip) Function Call start")
                    callToCallManagerCB.onCallIceGatheringCompletedForIPChangeReInvite()
                    CallLog.LOGI(TAG, "REINVITE:IP - reInvite(sip) Function Call finish")
                }
                else {
                    CallLog.LOGI(
                            TAG,
                            "REINVITE:IP - re-Invite(sip) already done! duplicated webrtc callback so do nothing"
                    )
                }
            }
            else if (this.callInfo.bIPChangedReInviteAnswerProcessing) {
                onIPChangedReInviteAnswerCreated(processSDP, pFunc)
            }
            else if (this.callInfo.bCallHoldResumeReInviteAnswerProcessing) {
                onCallHoldResumeReInviteAnswerCreated(processSDP, pFunc)
            }
            else if ((this.callInfo as HFCCallInfo).bCallSwitchReInviteOfferProcessing) {
                if(!(this.callInfo as HFCCallInfo).bCallSwitchReInvitePreventWebRTCCallback) {
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - iceGatheringCompleted")
                    CallLog.LOGD(
                            TAG,
                            "REINVITE:SWITCH - CALLSWITCH REINVITE OFFER --------------------------------------------------------"
                    )
                    CallLog.LOGD(TAG, processSDP)
                    CallLog.LOGD(
                            TAG,
                            "-----------------------------------------------------------------------"
                    )
                    (this.callInfo as HFCCallInfo).bCallSwitchReInvitePreventWebRTCCallback = true
                    (this.callInfo as HFCCallInfo).callSwitchReInviteSendSDPOffer = processSDP
                    (this.callInfo as HFCCallInfo).bCallSwitchReInviteSender = true

                    CallLog.LOGI(TAG, "REINVITE:SWITCH - reInvite(sip) Function Call start")
                    // Queues the switch re-INVITE once the offer is stored.
                    this.callSwitchReInvite()
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - reInvite(sip) Function Call finish")
                }
                else {
                    CallLog.LOGI(
                            TAG,
                            "REINVITE:SWITCH - re-Invite(sip) already done! duplicated webrtc callback so do nothing"
                    )
                }
            }
            else if((this.callInfo as HFCCallInfo).bCallSwitchReInviteAnswerProcessing){
                onCallSwitchReInviteAnswerCreated(processSDP, pFunc)
            }
            else if(!this.callInfo.preventWebRTCCallback) {
                // Guards the 200 OK so that a repeated ICE-complete callback does not answer the
                // same INVITE twice.
                this.callInfo.preventWebRTCCallback = true
                CallLog.LOGD(TAG, "ANSWER --------------------------------------------------------")
                CallLog.LOGD(TAG, processSDP)
                CallLog.LOGD(TAG, "---------------------------------------------------------------")
                // Kept on callInfo so later steps can refer to the answer that was sent.
                this.callInfo.sdpAnswer = processSDP

                // Registers the current thread with the PJSIP endpoint before pjsua2 is called.
                // The WebRTC callback that got here may run on a thread PJSIP does not know.
                PJSIPEndPoint.instance?.registerThread()
                val prm = CallOpParam()
                // The whole SDP is set on the operation parameters, so the 200 OK carries exactly
                // the WebRTC answer.
                prm.statusCode = pjsip_status_code.PJSIP_SC_OK
                val sdp = prm.sdp
                sdp.wholeSdp = processSDP
                try {
                    // If answer throws, the error is only logged. preventWebRTCCallback stays
                    // true, so a later callback does not try again.
                    answer(prm)
                }
                catch (e: Exception) {
                    CallLog.LOGE(TAG, "answerCall answer : " + e.message)
                }
            }
            else {
                CallLog.LOGI(TAG, "answerCall already done! duplicated webrtc callback so do nothing")
            }
        }
        else {
            CallLog.LOGD(TAG, "Local SDP ignored")
        }
    }

    /**
     * Media events for an outgoing call. The first RTP timeout only records that media stopped,
     * which the delayed 183 check in onCallState uses to decide on network ringback. The second
     * timeout ends the call only once it is connected. A DTLS disconnect is always forwarded. Any
     * other event, including first RTP arrival beyond its log line, changes nothing.
     */
    override fun processOnNRTCEventMO(event : PeerConnection.NrtcEvent) {
        when(event) {
            PeerConnection.NrtcEvent.NRTC_EVENT_FIRST_RTP_ARRIVAL -> {
                CallLog.LOGI(TAG, "NRTC_EVENT_FIRST_RTP_ARRIVAL")
            }
            PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_FIRST -> {
                CallLog.LOGI(TAG, "NRTC_EVENT_RTP_TIMEOUT_FIRST")
                // Read by the delayed PROGRESS check, which sets networkRingBackTone to the
                // negation of this flag.
                callInfo.bNetworkMediaStopped = true
            }
            PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_SECOND -> {
                // Before the call connects, a second RTP timeout is logged and otherwise ignored
                // for outgoing calls.
                if (msipCallStateManagerInstance.isConnectedState()) {
                    CallLog.LOGI(TAG, "NRTC_EVENT_RTP_TIMEOUT_SECOND : call disconnect")
                    // Set before the manager is told, so the manager can see that the local media
                    // timeout is the reason. The peer-connection creators reset it.
                    callInfo.bReasonLocalMediaTO = true
                    callToCallManagerCB.onCallLocalMediaTimeOut(callInfo.accountUUID, callInfo.callUUID)
                }
                else {
                    CallLog.LOGI(TAG, "NRTC_EVENT_RTP_TIMEOUT_SECOND : call is not connected yet so do nothing")
                }
            }
            PeerConnection.NrtcEvent.NRTC_EVENT_DTLS_DISCONNECTED -> {
                CallLog.LOGI(TAG, "NRTC_EVENT_DTLS_DISCONNECTED")
                // Only the two UUIDs are passed; the manager decides what follows.
                callToCallManagerCB.onCallDTLSDisconnected(callInfo.accountUUID, callInfo.callUUID)
            }
            else -> {}
        }
    }

    /**
     * Forwards the quality value and extra word unchanged, together with this call's account and
     * call UUIDs.
     */
    override fun OnNrtcNetworkQuality(networkQuality: Int, extra: Long) {
        callToCallManagerCB.onCallNetworkQuality(callInfo.accountUUID, callInfo.callUUID, networkQuality, extra)
    }

    /**
     * Incoming-call media events. Unlike the outgoing path, the second RTP timeout is reported
     * whatever the call state, and first RTP arrival is not logged.
     */
    override fun processOnNRTCEventMT(event : PeerConnection.NrtcEvent) {
        when(event) {
            PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_FIRST -> {
                CallLog.LOGI(TAG, "NRTC_EVENT_RTP_TIMEOUT_FIRST")
                callInfo.bNetworkMediaStopped = true
            }
            PeerConnection.NrtcEvent.NRTC_EVENT_RTP_TIMEOUT_SECOND -> {
                CallLog.LOGI(TAG, "NRTC_EVENT_RTP_TIMEOUT_SECOND")
                CallLog.LOGI(TAG, "NRTC_EVENT_RTP_TIMEOUT_SECOND call disconnect")
                callInfo.bReasonLocalMediaTO = true
                callToCallManagerCB.onCallLocalMediaTimeOut(callInfo.accountUUID, callInfo.callUUID)
            }
            PeerConnection.NrtcEvent.NRTC_EVENT_DTLS_DISCONNECTED -> {
                CallLog.LOGI(TAG, "NRTC_EVENT_DTLS_DISCONNECTED")
                callToCallManagerCB.onCallDTLSDisconnected(callInfo.accountUUID, callInfo.callUUID)
            }
            else -> {}
        }
    }

    /**
     * Hands the received PCM buffer and its length to the manager without copying or checking it
     * here.
     */
    override fun processOnNRTCRecPcm(sArr: ByteArray, len: Int) {
        callToCallManagerCB.processOnNRTCRecPcm(sArr, len)
    }

    /**
     * Returns false when the safe call yields null, as it does with no webRTCManager. Otherwise it
     * returns true; the manager's own result is not used.
     */
    fun setNRTCRXMute(enable: Boolean): Boolean {
        this.webRTCManager?.setNRTCRXMute(enable) ?: return false
        return true
    }

    /**
     * Returns the manager's result, or false when no WebRTCManager exists yet.
     */
    fun setNRTCTXMute(param : Boolean): Boolean {
        return this.webRTCManager?.setNRTCTXMute(param) ?: false
    }

    /**
     * Three-way result: null when no WebRTCManager exists, otherwise true.
     */
    fun setNRTCRXRampDown(enable: Boolean) : Boolean? {
        webRTCManager?.setNRTCRXRampDown(enable) ?: return null
        return true
    }

    /**
     * Writes a snapshot of callInfo and the current state under the fixed tag SIPCALL_TRACE, not
     * this class's TAG.
     */
    override fun printDEBUG() {
        CallLog.LOGI("SIPCALL_TRACE", "callInfo =======================================")
        CallLog.LOGI("SIPCALL_TRACE", "accountUUID : " + callInfo.accountUUID)
        CallLog.LOGI("SIPCALL_TRACE", "myMDN : " + (callInfo as HFCCallInfo).myMDN)
        CallLog.LOGI("SIPCALL_TRACE", "inComingMDN : " + (callInfo as HFCCallInfo).inComingMDN)
        CallLog.LOGI("SIPCALL_TRACE", "callUUID : " + callInfo.callUUID)
        CallLog.LOGI("SIPCALL_TRACE", "sipCallID : " + callInfo.sipCallID)
        CallLog.LOGI("SIPCALL_TRACE", "calleeURI : " + callInfo.calleeURI)
        CallLog.LOGI("SIPCALL_TRACE", "callerDisplayName : " + callInfo.callerDisplayName)
        CallLog.LOGI("SIPCALL_TRACE", "callerMDN : " + (callInfo as HFCCallInfo).callerMDN)
        CallLog.LOGI("SIPCALL_TRACE", "videoCall : " + callInfo.videoCall)
        CallLog.LOGI("SIPCALL_TRACE", "directionMO : " + callInfo.directionMO)
        CallLog.LOGI("SIPCALL_TRACE", "pcmDumpEnable : " + callInfo.pcmDumpEnable)
        CallLog.LOGI("SIPCALL_TRACE", "mobileDevice : " + callInfo.mobileDevice)
        CallLog.LOGI("SIPCALL_TRACE", "videoCallMaxWidth : " + (callInfo as HFCCallInfo).videoCallMaxWidth)
        CallLog.LOGI("SIPCALL_TRACE", "videoCallMaxHeight : " + (callInfo as HFCCallInfo).videoCallMaxHeight)
        CallLog.LOGI("SIPCALL_TRACE", "timeoutForReInviteSec : " + callInfo.timeoutForReInviteSec)
        CallLog.LOGI("SIPCALL_TRACE", "callCloseTimeOutSec : " + callInfo.callCloseTimeOutSec)
        CallLog.LOGI("SIPCALL_TRACE", "state : " + msipCallStateManagerInstance.getState())
        // The when is used as an expression with no else, so it must cover every MediaDirection
        // constant. Each constant maps to its SDP attribute text, for example sendonly to
        // "a=sendonly".
        val strDirection : String = when(callInfo.audioDirection) {
            MediaDirection.sendrecv -> "a=sendrecv"
            MediaDirection.sendonly -> "a=sendonly"
            MediaDirection.recvonly -> "a=recvonly"
            MediaDirection.inactive -> "a=inactive"
        }
        CallLog.LOGI("SIPCALL_TRACE", "audioDirection : " + strDirection)
        CallLog.LOGI("SIPCALL_TRACE", "postDialSequence : " + callInfo.postDialSequence)
        CallLog.LOGI("SIPCALL_TRACE", "wasThisCallConnected : " + (callInfo as HFCCallInfo).wasThisCallConnected)
    }

    /**
     * Sorts a received re-INVITE into one of the four kinds listed below, stores its SDP offer and
     * starts the matching WebRTC step. Audio direction is compared with callInfo.audioDirection to
     * find hold and resume. The m=video section then overrides that result for a switch.
     * super.onCallRxReinvite always runs afterwards, even if parsing threw.
     */
    override fun onCallRxReinvite(prm: OnCallRxReinviteParam?) {
        try {
            CallLog.LOGI(TAG, "onCallRxReinvite")
            val code : Int?  = prm?.statusCode
            // prm!! throws when prm is null. The catch below logs it and super is still called.
            val msg : String = prm!!.rdata.wholeMsg

            // Direction checks run on audioMsg, so an a=sendonly inside a video section cannot be
            // mistaken for an audio hold.
            var audioMsg : String = msg
            // isolate the audio media section when a video section is present
            if(audioMsg.contains("m=video ")) {
                // Splitting on both markers gives [preamble, first section, second section]. With
                // audio first, "...m=audio A...m=video V" gives audio at index 1, and no m=audio
                // follows the video marker, so i is 1. With video first, "...m=video V...m=audio
                // A" puts audio at index 2, and an m=audio does follow the video marker, so i is
                // 2.
                val i = if(audioMsg.substringAfter("m=video ").contains("m=audio ")) {
                    2
                } else {
                    1
                }
                audioMsg = audioMsg.split("m=audio ", "m=video ")[i] as String
            }

            // 0: IP changed, 1: switch upgrade, 2: switch downgrade, 3: hold/resume
            var result = 0

            // The remote side sends only, which means it is holding this call. From sendrecv this
            // side becomes recvonly and the request counts as hold/resume (3).
            if(audioMsg.contains("a=sendonly")) {
                if (this.callInfo.audioDirection == MediaDirection.sendrecv) {
                    callInfo.audioDirection = MediaDirection.recvonly
                    result = 3
                }

                // Any direction other than recvonly at this point turns the request back into kind
                // 0. For example, if this side had set sendonly itself and the remote also sends
                // sendonly, the request is treated as an IP change.
                when (callInfo.audioDirection) {
                    MediaDirection.recvonly -> {
                    }
                    else -> {
                        result = 0
                    }
                }
            }

            // a=sendrecv while this side is recvonly is a resume from the remote hold (3). While
            // already sendrecv it is kind 0, the plain renegotiation used for an IP change.
            if(audioMsg.contains("a=sendrecv")) {
                if (this.callInfo.audioDirection == MediaDirection.recvonly) {
                    this.callInfo.audioDirection = MediaDirection.sendrecv
                    result = 3
                }
                else if(this.callInfo.audioDirection == MediaDirection.sendrecv) {
                    result = 0
                }
            }

            // These two checks only ever set 0, so they matter only when an earlier check chose 3
            // and this attribute is also present.
            if(audioMsg.contains("a=recvonly")) {
                if (this.callInfo.audioDirection == MediaDirection.sendonly) {
                    result = 0
                }
            }

            if(audioMsg.contains("a=inactive")) {
                if (this.callInfo.audioDirection == MediaDirection.inactive) {
                   result = 0
                }
            }

            // Video checks scan the whole message, not audioMsg, and override the audio result. On
            // a video call, a video port of 0 or an a=inactive makes the request a downgrade (2).
            // For example, "m=video 0 RTP/SAVPF ..." gives intTmp 0.
            if(this.callInfo.videoCall) {
                if(msg.contains("m=video")) {
                    val sub = msg.substringAfter("m=video ")
                    val intTmp = sub.substringBefore(" ").toIntOrNull()
                    val bInactiveVideo = sub.contains("a=inactive")
                    if(bInactiveVideo || intTmp == 0) {
                        result = 2
                    }
                }
            }
            else {
                // On a voice call, a video section with a numeric, non-zero port and no a=inactive
                // is an upgrade offer (1). A port that is not a number gives null here and is not
                // an upgrade.
                if(msg.contains("m=video")) {
                    val sub = msg.substringAfter("m=video ")
                    val intTmp = sub.substringBefore(" ").toIntOrNull()
                    val bInactiveVideo = sub.contains("a=inactive")
                    if(!bInactiveVideo && intTmp != null && intTmp != 0) {
                        result = 1
                    }
                }
            }

            if(code == 200) {
                // When the param's statusCode is 200, the bit value 16 is ORed into the options'
                // flag. sipCallReInvite sets the same bit on re-INVITEs this side sends.
                prm.opt.flag = prm.opt.flag or 16L
            }

            // The chosen kind decides which callInfo fields hold the offer and which processing
            // flag routes the WebRTC answer back through the ICE-complete callbacks.
            when (result) {
                0 -> {
                    CallLog.LOGI(TAG, "REINVITE:IP - ipChanged reInvite received")
                    this.callInfo.bIPChangedReInviteReceiver = true

                    // The SDP is everything from the first "v=0". For example, headers +
                    // "\r\n\r\nv=0\r\no=..." splits into [headers, "\r\no=..."], and index 1 gets
                    // the prefix back. When the code is not 200 or no body exists, the value
                    // stored before is passed to WebRTC.
                    if(code == 200 && msg.contains("v=0")) {
                        val offer: String = msg.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                        this.callInfo.ipChangedReInviteReceiveOffer = SDPUtils.addIPV6Candidates("v=0${offer}")
                    }
                    // Must be raised before WebRTC is asked, so that the answer SDP arriving
                    // through the ICE-complete callback is routed to
                    // onIPChangedReInviteAnswerCreated.
                    this.callInfo.bIPChangedReInviteAnswerProcessing = true
                    this.webRTCManager?.processOnCallReceiveIPChangedReInviteOffer(this.callInfo.ipChangedReInviteReceiveOffer, this.callInfo.videoCall)
                }
                // Voice-to-video offer from the remote side. The manager is told the requested
                // video state (the negation of videoCall). The answer itself is produced later,
                // after allowCallUpgradeOffer or denyCallUpgradeOffer raises the answer flag.
                1 -> {
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - callSwitch(upgrade) reInvite received voice -> video")
                    (this.callInfo as HFCCallInfo).bCallSwitchReInviteReceiver = true

                    if(code == 200 && msg.contains("v=0")) {
                        val offer: String = msg.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                        (this.callInfo as HFCCallInfo).callSwitchReInviteReceiveSDPOffer = SDPUtils.addIPV6Candidates("v=0${offer}")
                    }

                    // The boolean argument is the video state the remote is asking for: true here,
                    // because upgrades are only detected on voice calls.
                    this.callToCallManagerCB.notifyRECVCallSwitchReInviteOffer(this.callInfo.accountUUID, this.callInfo.callUUID, !this.callInfo.videoCall)

                    if(this.callInfo.videoCall) {
                        (this.callInfo as HFCCallInfo).bCallSwitchReInviteAnswerProcessing = true
                        CallLog.LOGI(TAG, "REINVITE:SWITCH - doCallDowngrade Time : " + Calendar.getInstance().time)
                        this.webRTCManager?.processDoCallDowngrade((this.callInfo as HFCCallInfo).callSwitchReInviteReceiveSDPOffer, this.callInfo.videoCall)
                    }
                    else {
                        // On a voice call, WebRTC only takes in the offer; no answer is created
                        // until the user allows or denies.
                        this.webRTCManager?.processOnCallReceiveCallSwitchReInviteOffer((this.callInfo as HFCCallInfo).callSwitchReInviteReceiveSDPOffer)
                    }
                }
                // Video-to-voice offer. The offer is stored and the manager notified; no WebRTC
                // call is made in this branch.
                2 -> {
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - callSwitch(downgrade) reInvite received video -> voice")
                    (this.callInfo as HFCCallInfo).bCallSwitchReInviteReceiver = true

                    if(code == 200 && msg.contains("v=0")) {
                        val offer: String = msg.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                        (this.callInfo as HFCCallInfo).callSwitchReInviteReceiveSDPOffer = SDPUtils.addIPV6Candidates("v=0${offer}")
                    }

                    this.callToCallManagerCB.notifyRECVCallSwitchReInviteOffer(this.callInfo.accountUUID, this.callInfo.callUUID, !this.callInfo.videoCall)
                }
                // Hold or resume from the remote side; audioDirection was already moved to
                // recvonly or sendrecv above.
                3 -> {
                    this.callInfo.bCallHoldResumeReInviteReceiver = true

                    if(code == 200 && msg.contains("v=0")) {
                        val offer: String = msg.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                        this.callInfo.callHoldResumeReInviteReceiveOffer = SDPUtils.addIPV6Candidates("v=0${offer}")
                    }

                    // Routes the coming answer SDP to onCallHoldResumeReInviteAnswerCreated, which
                    // also sets what onCallSdpCreated puts into the response.
                    this.callInfo.bCallHoldResumeReInviteAnswerProcessing = true
                    this.webRTCManager?.processOnCallReceiveCallHoldResumeReInviteOffer(this.callInfo.callHoldResumeReInviteReceiveOffer, this.callInfo.videoCall)
                }
            }
        }
        catch (t: Throwable) {
            CallLog.LOGE(TAG, "onCallRxReinvite " + t.message)
        }
        // Runs after the try/catch, so pjsua2's default handling happens even when parsing failed.
        super.onCallRxReinvite(prm)
    }

    /**
     * pjsua2 hook called when it has built a local SDP for an INVITE, re-INVITE or answer. The SDP
     * is replaced by the stored WebRTC description in place, through prm.sdp.wholeSdp. The first
     * matching branch wins. prm being null makes each assignment a no-op.
     */
    override fun onCallSdpCreated(prm: OnCallSdpCreatedParam?) {
        try {
            // The initial outgoing offer is used only when no IP-change or hold sender or receiver
            // flag is set, so a later re-INVITE does not reuse the first offer.
            if(this.callInfo.directionMO && !this.callInfo.bIPChangedReInviteSender && !this.callInfo.bIPChangedReInviteReceiver && !this.callInfo.bCallHoldResumeReInviteSender && !this.callInfo.bCallHoldResumeReInviteReceiver) {
                prm?.sdp?.wholeSdp = this.callInfo.sdpOffer
                CallLog.LOGI(TAG, "onCallSdpCreated sdp replaced [sdpOffer]")
            }
            else if(this.callInfo.bIPChangedReInviteSender) {
                prm?.sdp?.wholeSdp = this.callInfo.ipChangedReInviteSendOffer
                // Emptied after use, so the offer is sent once. bIPChangedReInviteSender stays set
                // until onCallTsxState sees the 200 answer.
                this.callInfo.ipChangedReInviteSendOffer = ""
                CallLog.LOGI(TAG, "REINVITE:IP - onCallSdpCreated sdp replaced [ipChangedReInviteSendOffer]")
            }
            else if(this.callInfo.bIPChangedReInviteReceiver) {
                prm?.sdp?.wholeSdp = this.callInfo.ipChangedReInviteSendAnswer
                // The receiver flag is one-shot. The next SDP pjsua2 builds is no longer treated
                // as this answer.
                this.callInfo.bIPChangedReInviteReceiver = false
                CallLog.LOGI(TAG, "REINVITE:IP - onCallSdpCreated sdp replaced [ipChangedReInviteSendAnswer]")
            }
            else if(this.callInfo.bCallHoldResumeReInviteSender) {
                // The hold sender flag is not cleared here; onCallTsxState clears it after the 200
                // with the answer arrives.
                prm?.sdp?.wholeSdp = this.callInfo.callHoldResumeReInviteSendOffer
                CallLog.LOGI(TAG, "REINVITE:HOLD - onCallSdpCreated sdp replaced [callHoldResumeReInviteSendOffer]")
            }
            else if(this.callInfo.bCallHoldResumeReInviteReceiver) {
                prm?.sdp?.wholeSdp = this.callInfo.callHoldResumeReInviteSendAnswer
                // Cleared after the answer is used, like the IP-change receiver flag.
                this.callInfo.bCallHoldResumeReInviteReceiver = false
                CallLog.LOGI(TAG, "REINVITE:HOLD - onCallSdpCreated sdp replaced [callHoldResumeReInviteSendAnswer]")
            }
            else {
                CallLog.LOGI(TAG, "onCallSdpCreated sdp didn't replaced")
            }
        }
        catch (t: Throwable) {
            CallLog.LOGE(TAG, "onCallSdpCreated " + t.message)
        }
        // pjsua2 default processing runs after the replacement, so it sees the new SDP.
        super.onCallSdpCreated(prm)
    }

    /**
     * Watches SIP transactions for the answer to a re-INVITE this side sent. Only one sender flow
     * is checked per call, in the order IP change, hold/resume, switch. Each looks for an INVITE
     * transaction with status 200 that came in as a received message, and whose state equals the
     * constant tested. It then cuts the SDP out of the message and hands it to WebRTC.
     */
    override fun onCallTsxState(prm: OnCallTsxStateParam?) {
        try {
            CallLog.LOGI(TAG, "onCallTsxState code : " + prm?.e?.body?.tsxState?.tsx?.statusCode)
            // Every step down this chain is a safe call, so a missing event body leaves tsxState
            // null and no branch acts.
            val tsxState : TsxStateEvent? = prm?.e?.body?.tsxState
            if(this.callInfo.bIPChangedReInviteSender) {
                val tsx = tsxState?.tsx
                // This condition and the two like it below must all hold before the answer is
                // taken; any other transaction on this call falls through.
                if (tsx != null && tsx.method == "INVITE" && tsx.statusCode == 200 && tsx.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED && tsxState?.type == pjsip_event_id_e.PJSIP_EVENT_RX_MSG) {
                    val tmpSDP = tsxState?.src?.rdata?.wholeMsg

                    if(tmpSDP != null && tmpSDP.contains("v=0")) {
                        val answer: String = tmpSDP.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                        this.callInfo.ipChangedReInviteReceivedAnswer = SDPUtils.addIPV6Candidates("v=0${answer}")
                    }
                    // If the message had no "v=0", the previously stored
                    // ipChangedReInviteReceivedAnswer is passed on.
                    this.webRTCManager?.processOnCallReceiveIPChangedReInviteAnswer(this.callInfo.ipChangedReInviteReceivedAnswer, this.callInfo.videoCall)
                    // Cleared only after a matching 200, so earlier provisional or unrelated
                    // transactions keep the flow waiting.
                    this.callInfo.bIPChangedReInviteSender = false
                }
            }
            else if(this.callInfo.bCallHoldResumeReInviteSender) {
                CallLog.LOGI(TAG, "bCallHoldResumeReInviteSender")
                // For hold/resume a non-200 final result is handled too, not only success.
                val tsx = tsxState?.tsx
                if (tsx != null) {
                    if (tsx.method == "INVITE" && tsx.statusCode == 200 && tsx.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED && tsxState?.type == pjsip_event_id_e.PJSIP_EVENT_RX_MSG) {
                        val tmpSDP = tsxState?.src?.rdata?.wholeMsg

                        if(tmpSDP != null && tmpSDP.contains("v=0")) {
                            val answer: String = tmpSDP.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                            this.callInfo.callHoldResumeReInviteReceivedAnswer = SDPUtils.addIPV6Candidates("v=0${answer}")
                        }
                        this.webRTCManager?.processOnCallReceiveCallHoldResumeReInviteAnswer(this.callInfo.callHoldResumeReInviteReceivedAnswer, this.callInfo.videoCall)
                        this.callInfo.bCallHoldResumeReInviteSender = false
                    }
                    else if(tsx.method == "INVITE" && tsx.statusCode != 200 && tsx.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                        // audioDirection was set to sendonly for hold or sendrecv for resume when
                        // the offer was created. sendonly or recvonly counts as hold, so a
                        // rejected hold reports isHold true.
                        val isHold = when(this.callInfo.audioDirection) {
                            MediaDirection.sendonly, MediaDirection.recvonly -> {
                                true
                            }
                            else -> {
                                false
                            }
                        }

                        // Reported with offerer true and success false. The sender flag is left
                        // set in this branch.
                        this.callToCallManagerCB.onCallHoldState(this.callInfo.accountUUID, this.callInfo.callUUID, isHold, true, false)
                    }
                }
            }
            else if((this.callInfo as HFCCallInfo).bCallSwitchReInviteSender) {
                // The switch answer is checked for whether the remote accepted an upgrade; a
                // downgrade is always taken as accepted.
                CallLog.LOGI(TAG, "bCallSwitchReInviteSender")
                val tsx = tsxState?.tsx
                if (tsx != null && tsx.method == "INVITE" && tsx.statusCode == 200 && tsx.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED && tsxState?.type == pjsip_event_id_e.PJSIP_EVENT_RX_MSG) {
                    val tmpSDP = tsxState?.src?.rdata?.wholeMsg

                    if(tmpSDP != null && tmpSDP.contains("v=0")) {
                        val answer: String = tmpSDP.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                        (this.callInfo as HFCCallInfo).callSwitchReInviteReceiveSDPAnswer = SDPUtils.addIPV6Candidates("v=0${answer}")
                    }

                    if(!this.callInfo.videoCall) {
                        //upgrade answer check
                        val transceivers = (this.callInfo as HFCCallInfo).callSwitchReInviteReceiveSDPAnswer?.substringAfter("m=video ")
                        // This is the port token after "m=video ". For "m=video 9
                        // UDP/TLS/RTP/SAVPF ...", it is "9".
                        var transceiversNumber = transceivers?.substringBefore(" ")
                        if(transceivers != null) {
                            val bInactiveVideo = transceivers.contains("a=inactive")
                            // A token that is not a number counts as port 0. If the answer has no
                            // "m=video " at all, substringAfter returns the whole SDP, whose first
                            // token is not numeric. That answer therefore counts as a refusal.
                            val bZeroPort = (transceiversNumber?.toIntOrNull() ?: 0) == 0
                            // A refused upgrade is still passed to WebRTC, with allowed false, so
                            // the peer connection can go back to voice only.
                            if(bInactiveVideo || bZeroPort) {
                                (this.callInfo as HFCCallInfo).bCallSwitchReInviteAllowed = false
                                this.webRTCManager?.processOnCallReceiveCallSwitchReInviteAnswer((this.callInfo as HFCCallInfo).callSwitchReInviteReceiveSDPAnswer, (this.callInfo as HFCCallInfo).bCallSwitchReInviteAllowed, this.callInfo.videoCall)
                            }
                            else {
                                (this.callInfo as HFCCallInfo).bCallSwitchReInviteAllowed = true
                                this.webRTCManager?.processOnCallReceiveCallSwitchReInviteAnswer((this.callInfo as HFCCallInfo).callSwitchReInviteReceiveSDPAnswer, (this.callInfo as HFCCallInfo).bCallSwitchReInviteAllowed, this.callInfo.videoCall)
                            }
                        }
                    }
                    else {
                        //downgrade always yes
                        (this.callInfo as HFCCallInfo).bCallSwitchReInviteAllowed = true
                        // Allowed is forced to true for a downgrade before WebRTC applies the
                        // answer.
                        this.webRTCManager?.processOnCallReceiveCallSwitchReInviteAnswer((this.callInfo as HFCCallInfo).callSwitchReInviteReceiveSDPAnswer, (this.callInfo as HFCCallInfo).bCallSwitchReInviteAllowed, this.callInfo.videoCall)
                    }
                    (this.callInfo as HFCCallInfo).bCallSwitchReInviteSender = false
                }
            }
        }
        catch (t: Throwable) {
            CallLog.LOGE(TAG, "onCallTsxState " + t.message)
        }
        // Runs after the try/catch, so pjsua2 still gets every transaction event.
        super.onCallTsxState(prm)
    }

    /**
     * Maps pjsua2 invite states onto the call state manager and the manager callbacks. info is the
     * pjsua2 CallInfo read when this runs. States not listed, such as NULL, are only logged. Any
     * exception, including the prm!! dereferences, is caught and logged.
     */
    override fun onCallState(prm: OnCallStateParam) {
        try {
            CallLog.LOGI(TAG, "onCallState state : " + info.state)
            CallLog.LOGI(TAG, "notifyCallState callUUID : " + callInfo.callUUID)
            if(!info.reasonString.isNullOrEmpty()) {
                CallLog.LOGI(TAG, "notifyCallState reasonString : " + info.reasonString)
            }
            if(!info.xDidString.isNullOrEmpty()) {
                CallLog.LOGI(TAG, "notifyCallState xDidString : " + info.xDidString)
            }
            // Read once, so every branch below tests the same state.
            val state = info.state

            when (state) {
                pjsip_inv_state.PJSIP_INV_STATE_CALLING -> {
                    CallLog.LOGI(TAG, "CALL STATE CALLING")
                    // Notification runs inside the state manager's setter block. The SIP Call-ID
                    // string is passed along with the UUIDs.
                    this.msipCallStateManagerInstance.setSIPCallDialingState {
                        this.callToCallManagerCB.onCallDialing(callInfo.accountUUID, callInfo.callUUID, info?.callIdString)
                    }
                }
                pjsip_inv_state.PJSIP_INV_STATE_INCOMING -> {
                    CallLog.LOGI(TAG, "CALL STATE INCOMING")
                }
                pjsip_inv_state.PJSIP_INV_STATE_EARLY -> {
                    CallLog.LOGI(TAG, "CALL STATE EARLY")
                    // For an outgoing call, an early response counts as having SDP only if it has
                    // "v=0" and an application/sdp Content-Type. The result is kept in
                    // earlyMSGHasSDP.
                    if(this.callInfo.directionMO) {
                        // Assumes the early state came from a received message; a missing part
                        // throws and ends up in the catch.
                        var tmpSDP = prm!!.e.body.tsxState.src.rdata.wholeMsg
                        if(tmpSDP != null && tmpSDP.contains("v=0") && tmpSDP.contains("Content-Type: application/sdp")) {
                            val answer: String = tmpSDP.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                            this.callInfo.receivedEarlyMediaSDP = SDPUtils.addIPV6Candidates("v=0${answer}")

                            CallLog.LOGD(TAG, "EARLY MEDIA -------------------------------------------------------")
                            CallLog.LOGD(TAG, this.callInfo.receivedEarlyMediaSDP)
                            CallLog.LOGD(TAG, "-----------------------------------------------------------------------")

                            this.callInfo.earlyMSGHasSDP = true
                        }
                        else {
                            this.callInfo.earlyMSGHasSDP = false
                        }
                    }

                    // 183 Session Progress. Any other early code goes to the ringing branch below.
                    if (info.lastStatusCode === pjsip_status_code.PJSIP_SC_PROGRESS) {
                        CallLog.LOGI(TAG, "CallID (PROGRESS 183) UUID : " + this.callInfo.callUUID + " sipCallID: " + info?.callIdString + " Time : " + Calendar.getInstance().time)
                        if(!this.callInfo.earlyMSGHasSDP) {
                            // A 183 without SDP while already in progress state waits, then
                            // decides on network ringback. The wait is timeoutForReInviteSec ×
                            // 1000 + 500 ms, for example 3 s giving 3500 ms. bNetworkMediaStopped
                            // is reset first, so a first RTP timeout during the wait turns
                            // ringback off.
                            if(this.msipCallStateManagerInstance.isProgressState()) {
                                this.callInfo.bNetworkMediaStopped = false
                                this.mainHandler.postDelayed({
                                    // Checked again because the call may have moved on during the
                                    // delay, and a connected call must not be sent back to
                                    // progress.
                                    if(this.msipCallStateManagerInstance.isProgressState()) {
                                        this.callInfo.networkRingBackTone = !this.callInfo.bNetworkMediaStopped
                                        this.doOnCallProgress()
                                    }
                                }, (this.callInfo.timeoutForReInviteSec * 1000 + 500).toLong())
                                // Returns so the immediate progress handling below does not also
                                // run. The delayed block does it instead.
                                return
                            }
                        } //No SDP in Early Message
                        else {
                            this.callInfo.bNetworkMediaStopped = false
                        }

                        // Network ringback is on only when the early response carried SDP. A 183
                        // without SDP outside progress state ends up false.
                        this.callInfo.networkRingBackTone = callInfo.earlyMSGHasSDP
                        this.doOnCallProgress()
                    } else {
                        // Early codes other than 183, such as 180, move the call to ringing.
                        // Ringback still depends on early SDP.
                        this.msipCallStateManagerInstance.setSIPCallRingingState {
                            this.callInfo.networkRingBackTone = callInfo.earlyMSGHasSDP
                            this.callToCallManagerCB.onCallRinging(callInfo.accountUUID, callInfo.callUUID)
                        }
                    }
                }
                // The final answer to an outgoing INVITE. Its SDP is kept for CONFIRMED, where it
                // is applied to WebRTC.
                pjsip_inv_state.PJSIP_INV_STATE_CONNECTING -> {
                    CallLog.LOGI(TAG, "CALL STATE CONNECTING")
                    // Read before the direction check, so incoming calls also dereference the
                    // event chain.
                    val tmpSDP = prm!!.e.body.tsxState.src.rdata.wholeMsg

                    if(this.callInfo.directionMO) {
                        if(tmpSDP != null && tmpSDP.contains("v=0")) {
                            val answer: String = tmpSDP.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                            this.callInfo.receivedAnswerSDP = SDPUtils.addIPV6Candidates("v=0${answer}")

                            // The raw SIP message is stored only when this event came from a
                            // received message.
                            if(prm!!.e.body.tsxState.type == pjsip_event_id_e.PJSIP_EVENT_RX_MSG) {
                                this.callInfo.receivedAnswerSIPMSG = tmpSDP
                            }

                            CallLog.LOGD(TAG, "RECEIVED ANSWER -------------------------------------------------------")
                            CallLog.LOGD(TAG, this.callInfo.receivedAnswerSDP)
                            CallLog.LOGD(TAG, "---------------------------------------------------------------------------")
                        }
                        else {
                            // A 2xx with no SDP falls back to the SDP from the early response, so
                            // WebRTC still gets a remote description.
                            this.callInfo.receivedAnswerSDP = this.callInfo.receivedEarlyMediaSDP
                        }
                    }

                    // Sent for both directions, after receivedAnswerSDP is settled.
                    this.callToCallManagerCB.onCallConnecting(callInfo.accountUUID, callInfo.callUUID)
                }
                pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED -> {
                    CallLog.LOGI(TAG, "CALL STATE CONFIRMED")
                    // Only outgoing calls apply the remote answer at this point; incoming calls
                    // set their local answer when they answered.
                    this.msipCallStateManagerInstance.setSIPCallConnectedState {
                        if(this.callInfo.directionMO) {
                            this.webRTCManager?.processOnCallConnected(this.callInfo.receivedAnswerSDP, this.callInfo.videoCall)
                        }
                        // Video capture starts with the limits stored on HFCCallInfo, even on a
                        // voice call.
                        this.webRTCManager?.startVideoSource((this.callInfo as HFCCallInfo).videoCallMaxWidth, (this.callInfo as HFCCallInfo).videoCallMaxHeight)
                        (this.callInfo as HFCCallInfo).wasThisCallConnected = true
                        this.callToCallManagerCB.onCallConnected(callInfo.accountUUID, callInfo.callUUID)
                    }
                }
                // Two transitions in a row, disconnecting then disconnected, so the manager sees
                // both notifications in that order.
                pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED -> {
                    CallLog.LOGI(TAG, "CALL STATE PJSIP_INV_STATE_DISCONNECTED")

                    this.msipCallStateManagerInstance.setSIPCallDisconnectingState {
                        this.callToCallManagerCB.onCallDisConnecting(callInfo.accountUUID, callInfo.callUUID)
                    }

                    this.msipCallStateManagerInstance.setSIPCallDisconnectedState {
                        // Media is stopped and WebRTC parts released before the manager learns of
                        // the disconnect.
                        this.webRTCManager?.stopVideoSource()
                        this.webRTCManager?.releaseComponents()
                        val code : Int? = info?.lastStatusCode

                        var reason : String? = info?.reasonString

                        // Stays 0 when info gives no last status code, so the manager always gets
                        // an Int.
                        var lastStatusCode : Int = 0

                        if(code != null) {
                            lastStatusCode = code.toInt()
                        }

                        // The reason string may be null; it is passed on as is.
                        this.callToCallManagerCB.onCallDisConnected(callInfo.accountUUID, callInfo.callUUID, lastStatusCode, reason)
                    }
                }
            }
        }
        catch (t: Throwable) {
            CallLog.LOGE(TAG, "onCallState " + t.message)
        }
    }

    /**
     * Keeps the latest statistics on callInfo. A null argument leaves the value stored before, and
     * inQos and outQos are not stored.
     */
    override fun onCallStatistics(inQos: String?, outQos: String?, mediaStats: JSONObject?, mediaHistory : JSONObject?) {
        if (mediaStats != null) {
            (this.callInfo as HFCCallInfo).mediaStats = mediaStats
        }

        if (mediaHistory != null) {
            (this.callInfo as HFCCallInfo).mediaHistory = mediaHistory
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    fun switchCall(isReInviteOfferSender: Boolean) {
        (this.callInfo as HFCCallInfo).bCallSwitchReInvitePreventWebRTCCallback = false

        // As the offerer, the offer flag is raised and the current description backed up before
        // the media changes, so the ICE-complete callbacks route the new SDP to the switch offer
        // branch.
        if (isReInviteOfferSender) {
            (this.callInfo as HFCCallInfo).bCallSwitchReInviteOfferProcessing = true
            this.webRTCManager?.backupDescription()
        }

        // Upgrade only from voice and only if the switch is allowed. Every other case, including a
        // voice call whose upgrade was refused, takes the downgrade path.
        if (!this.callInfo.videoCall && (this.callInfo as HFCCallInfo).bCallSwitchReInviteAllowed) {//Upgrade
            this.webRTCManager?.addTrack()
            this.webRTCManager?.doSwitchCallUpgrade()
        } else {//Downgrade
            this.webRTCManager?.doSwitchCallDowngrade()
        }

        // The boolean argument is the target video state, the negation of videoCall, because
        // videoCall is only toggled in onCallSwitchReInviteAnswerSetRemote.
        if (isReInviteOfferSender) {
            CallLog.LOGI(TAG, "REINVITE:SWITCH - createOffer(CALLSWITCH_REINVITE_OFFER_CREATE)")
            this.webRTCManager?.createOffer(WEBRTC_CALLBACK.CALLSWITCH_REINVITE_OFFER_CREATE, !this.callInfo.videoCall, false)
        } else {
            CallLog.LOGI(TAG, "REINVITE:SWITCH - createAnswer(CALLSWITCH_REINVITE_ANSWER_CREATE)")
            this.webRTCManager?.createAnswer(WEBRTC_CALLBACK.CALLSWITCH_REINVITE_ANSWER_CREATE, !this.callInfo.videoCall)
        }

        // Clears the offer flag if the switch has not finished within 20000 ms, so later ICE
        // callbacks stop being treated as a switch offer.
        this.mainHandler.postDelayed({
            if((this.callInfo as HFCCallInfo).bCallSwitchReInviteOfferProcessing) {
                (this.callInfo as HFCCallInfo).bCallSwitchReInviteOfferProcessing = false
            }
        }, 20000)
    }

    /**
     * The user refused a remote upgrade. The answer flag routes the answer SDP WebRTC creates to
     * onCallSwitchReInviteAnswerCreated, and allowed false tells WebRTC to refuse video.
     */
    fun denyCallUpgradeOffer() {
        CallLog.LOGI(TAG, "denyCallUpgradeOffer Time : " + Calendar.getInstance().time)
        (this.callInfo as HFCCallInfo).bCallSwitchReInviteAnswerProcessing = true
        (this.callInfo as HFCCallInfo).bCallSwitchReInviteAllowed = false
        this.webRTCManager?.processDenyCallUpgradeOffer(this.callInfo.videoCall)
    }

    /**
     * Mirror of denyCallUpgradeOffer with allowed true.
     */
    fun allowCallUpgradeOffer() {
        CallLog.LOGI(TAG, "allowCallUpgradeOffer Time : " + Calendar.getInstance().time)
        (this.callInfo as HFCCallInfo).bCallSwitchReInviteAnswerProcessing = true
        (this.callInfo as HFCCallInfo).bCallSwitchReInviteAllowed = true
        this.webRTCManager?.processAllowCallUpgradeOffer(this.callInfo.videoCall)
    }

    /**
     * Called once WebRTC has applied the remote switch answer. A refused upgrade reports upgrade
     * true, allowed false and returns without toggling videoCall, so the call stays voice.
     * Otherwise videoCall flips: voice becomes video after an allowed upgrade, and video becomes
     * voice after a downgrade.
     */
    override fun onCallSwitchReInviteAnswerSetRemote() {
        if (!this.callInfo.videoCall) {
            if (!(this.callInfo as HFCCallInfo).bCallSwitchReInviteAllowed) {
                this.switchCallAnswerSetCompleted(true, false)
                return
            }

            this.switchCallAnswerSetCompleted(true, true)
        } else {
            this.switchCallAnswerSetCompleted(false, true)
        }
        // Flipped after the report, so switchCallAnswerSetCompleted still sees the state from
        // before the switch.
        this.callInfo.videoCall = !this.callInfo.videoCall
        (this.callInfo as HFCCallInfo).bCallSwitchReInviteOfferProcessing = false
    }

    /**
     * Tells WebRTC the outcome, clears the switch offer flag and reports the outcome to the
     * manager, in that order.
     */
    private fun switchCallAnswerSetCompleted(isUpgrade: Boolean, isAllowed: Boolean) {
        this.webRTCManager?.processSwitchCallAnswerSetCompleted(isUpgrade, isAllowed)
        (this.callInfo as HFCCallInfo).bCallSwitchReInviteOfferProcessing = false
        // Both flags go to the manager unchanged, so the UI can tell a refused upgrade from a
        // finished one.
        this.callToCallManagerCB.onCallSwitchAnswerReceived(this.callInfo.accountUUID, this.callInfo.callUUID, isUpgrade, isAllowed)
    }

    /**
     * Empty override; switching goes through switchCall in this class.
     */
    override fun onSwitchCall(isReInviteOfferSender: Boolean) {
    }

    /**
     * Only asks WebRTC. Results that come back through onCallStatistics are stored on callInfo.
     */
    override fun getCallStatistics() {
        this.webRTCManager?.getCallStatistics()
    }

    /**
     * Incoming-call setup inside the connecting-state setter. A WebRTCManager is built and
     * initialized only if none exists, so later calls reuse it.
     */
    override fun createMTPeerConnection() {
        this.msipCallStateManagerInstance.setSIPCallConnectingState {
            CallLog.LOGI(TAG, "createMTPeerConnection Time : " + Calendar.getInstance().time)
            if (this.webRTCManager == null) {
                this.webRTCManager = WebRTCManager(this.mContext, this)
                webRTCManager?.initialize()
            }

            // The peer connection is built from callInfo before the flags are reset.
            this.webRTCManager?.createMTPeerConnection(this.callInfo)

            // Every re-INVITE, switch and duplicate-callback flag starts false, so flags left over
            // from an earlier call cannot send the first ICE-complete callback down a re-INVITE
            // branch.
            this.callInfo.bIPChangedReInviteOfferProcessing = false
            this.callInfo.bIPChangedReInviteAnswerProcessing = false
            this.callInfo.bIPChangedReInvitePreventWebRTCCallback = false
            this.callInfo.preventWebRTCCallback = false

            this.callInfo.bCallHoldResumeReInviteOfferProcessing = false
            this.callInfo.bCallHoldResumeReInviteAnswerProcessing = false
            this.callInfo.bCallHoldResumeReInvitePreventWebRTCCallback = false

            (this.callInfo as HFCCallInfo).bCallSwitchReInviteOfferProcessing = false
            (this.callInfo as HFCCallInfo).bCallSwitchReInviteAnswerProcessing = false
            (this.callInfo as HFCCallInfo).bCallSwitchReInvitePreventWebRTCCallback = false

            this.callInfo.bReasonLocalMediaTO = false
        }
    }

    /**
     * Outgoing-call setup. Unlike the incoming one, it does not go through a state-manager setter.
     */
    override fun createMOPeerConnection() {
        CallLog.LOGI(TAG, "createMOPeerConnection Time : " + Calendar.getInstance().time)

        // Ringback parameters are set before the peer connection exists.
        WebRTCUtil.setNrtcRingBackToneParameters(true)

        // Lazily creates and initializes the manager, the same way createMTPeerConnection does.
        if (this.webRTCManager == null) {
            this.webRTCManager = WebRTCManager(this.mContext, this)
            webRTCManager?.initialize()
        }

        this.webRTCManager?.createMOPeerConnection(this.callInfo)

        this.callInfo.bIPChangedReInviteOfferProcessing = false
        this.callInfo.bIPChangedReInviteAnswerProcessing = false
        this.callInfo.bIPChangedReInvitePreventWebRTCCallback = false
        this.callInfo.preventWebRTCCallback = false

        this.callInfo.bCallHoldResumeReInviteOfferProcessing = false
        this.callInfo.bCallHoldResumeReInviteAnswerProcessing = false
        this.callInfo.bCallHoldResumeReInvitePreventWebRTCCallback = false

        (this.callInfo as HFCCallInfo).bCallSwitchReInviteOfferProcessing = false
        (this.callInfo as HFCCallInfo).bCallSwitchReInviteAnswerProcessing = false
        (this.callInfo as HFCCallInfo).bCallSwitchReInvitePreventWebRTCCallback = false
        
        this.callInfo.bReasonLocalMediaTO = false
    }

    /**
     * Rejects the call. The status code is chosen by priority: 499 when preconditions were
     * unsatisfied, else 486 Busy Here when declining as busy, else 603 Decline.
     */
    override fun declineCall(reasonHeader : String) {
        CallLog.LOGI(TAG, "declineCall Time : " + Calendar.getInstance().time)
        PJSIPEndPoint.instance?.registerThread()
        val prm = CallOpParam()
        if ((this.callInfo as HFCCallInfo).preConditionUnsatisfied) {
            prm.statusCode = 499
        }
        else if ((this.callInfo as HFCCallInfo).declineByBusyHere) {
            prm.statusCode = pjsip_status_code.PJSIP_SC_BUSY_HERE
        }
        else {
            prm.statusCode = pjsip_status_code.PJSIP_SC_DECLINE
        }

        // An empty reasonHeader adds no Reason header.
        if (reasonHeader.isNotEmpty()) {
            val hdr = SipHeader()
            hdr.hName = "Reason"
            hdr.hValue = reasonHeader
            prm.txOption.headers.add(hdr)
        }

        try {
            // A failing hangup is only logged; the flag reset below still happens.
            this.hangup(prm)
        }
        catch (e: Exception) {
            CallLog.LOGE(TAG, "declineCall hangup : " + e.message)
        }

        // Flags are reset after the hangup so no later WebRTC callback acts on this call's flows.
        this.callInfo.bIPChangedReInviteOfferProcessing = false
        this.callInfo.bIPChangedReInviteAnswerProcessing = false
        this.callInfo.bIPChangedReInvitePreventWebRTCCallback = false
        this.callInfo.preventWebRTCCallback = false
        this.callInfo.preventWebRTCCallback = false

        this.callInfo.bCallHoldResumeReInviteOfferProcessing = false
        this.callInfo.bCallHoldResumeReInviteAnswerProcessing = false
        this.callInfo.bCallHoldResumeReInvitePreventWebRTCCallback = false

        (this.callInfo as HFCCallInfo).bCallSwitchReInviteOfferProcessing = false
        (this.callInfo as HFCCallInfo).bCallSwitchReInviteAnswerProcessing = false
        (this.callInfo as HFCCallInfo).bCallSwitchReInvitePreventWebRTCCallback = false
    }

    /**
     * doHangupCall sends the hangup with the given headers, then every re-INVITE and switch flag
     * is cleared.
     */
    override fun hangupCall(headerMap : Map<String, String>) {
        this.doHangupCall(headerMap)

        this.callInfo.bIPChangedReInviteOfferProcessing = false
        this.callInfo.bIPChangedReInviteAnswerProcessing = false
        this.callInfo.bIPChangedReInvitePreventWebRTCCallback = false
        this.callInfo.preventWebRTCCallback = false

        this.callInfo.bCallHoldResumeReInviteOfferProcessing = false
        this.callInfo.bCallHoldResumeReInviteAnswerProcessing = false
        this.callInfo.bCallHoldResumeReInvitePreventWebRTCCallback = false

        (this.callInfo as HFCCallInfo).bCallSwitchReInviteOfferProcessing = false
        (this.callInfo as HFCCallInfo).bCallSwitchReInviteAnswerProcessing = false
        (this.callInfo as HFCCallInfo).bCallSwitchReInvitePreventWebRTCCallback = false
    }

    /**
     * Ends a hold/resume exchange in either role. The offer flag is read before it is cleared, so
     * the manager learns whether this side started the exchange.
     */
    override fun onCallHoldResumeReInviteFinished(success: Boolean) {
        val bCallReInviteResumeOfferProcessing = this.callInfo.bCallHoldResumeReInviteOfferProcessing
        this.callInfo.bCallHoldResumeReInviteOfferProcessing = false
        this.callInfo.bCallHoldResumeReInvitePreventWebRTCCallback = false

        // sendonly (this side holding) and recvonly (held by the remote) both count as hold.
        val isHold = when(this.callInfo.audioDirection) {
            MediaDirection.sendonly, MediaDirection.recvonly -> {
                true
            }
            else -> {
                false
            }
        }
    
        // Hold moves the state manager to hold; resume moves it back to connected. Both report the
        // same tuple.
        if(isHold) {
            this.msipCallStateManagerInstance.setSIPCallHoldState {
                this.callToCallManagerCB.onCallHoldState(this.callInfo.accountUUID, this.callInfo.callUUID, isHold, bCallReInviteResumeOfferProcessing, success)
            }
        }
        else {
            this.msipCallStateManagerInstance.setSIPCallConnectedState {
                this.callToCallManagerCB.onCallHoldState(this.callInfo.accountUUID, this.callInfo.callUUID, isHold, bCallReInviteResumeOfferProcessing, success)
            }
        }
    }

    /**
     * Returns false when no WebRTCManager exists yet.
     */
    fun getNRTCTXMute() : Boolean {
        if(this.webRTCManager != null) {
            return this.webRTCManager!!.getNRTCTXMute()
        }
        return false
    }

    /**
     * Starts an outgoing re-INVITE. The IP-change path waits 3000 ms before creating the offer and
     * ignores a second request while one is running. The hold/resume path creates its offer at
     * once. Each path arms a watchdog.
     */
    override fun reInviteCall(ipChanged: Boolean, callHold: Boolean) {
        if (ipChanged) {
            if (this.callInfo.bIPChangedReInviteOfferProcessing) {
                CallLog.LOGI(TAG, "REINVITE:IP - onIPChanged duplicated!!!")
                return
            }
            // Removes every runnable still pending on mainHandler, including an earlier watchdog,
            // a queueReInvite retry or the switch timeout.
            this.mainHandler.removeCallbacksAndMessages(null)
            // The offer is made only if the call is still connected or held after the 3 s delay.
            // Otherwise the flag stays false and the watchdog below does nothing.
            this.mainHandler.postDelayed({
                if (this.msipCallStateManagerInstance.isConnectedState() || this.msipCallStateManagerInstance.isHoldState()) {
                    this.callInfo.bIPChangedReInviteOfferProcessing = true
                    CallLog.LOGI(TAG, "REINVITE:IP - createOfferForReInviteSIPCall")
                    this.createOfferForReInviteSIPCall(ipChanged, callHold)
                }
                else {
                    CallLog.LOGI(TAG, "REINVITE:IP - reInviteCall but call state is not connected")
                }
            }, 3000)
            // give up the call if the IP-change re-INVITE has not completed in time
            this.mainHandler.postDelayed({
                CallLog.LOGI(TAG, "REINVITE:IP - Check reInviteCall Progress -------")
                // 12000 ms after the request, which is about 9 s after offer creation starts, a
                // flag still set means onCallIPChangedReInviteFinished(true) never ran, so the
                // call is hung up.
                if (this.callInfo.bIPChangedReInviteOfferProcessing) {
                    CallLog.LOGI(TAG, "REINVITE:IP - reInviteCall Progress reach to timeout so hangup -------")
                    val headerMap = LinkedHashMap<String, String>()
                    // Header values are passed to hangupCall as fixed strings.
                    headerMap["Reason"] = "USER;cause=101;text=\"User triggered\"; fc=9501"
                    headerMap["P-SKT-BYE-CAUSE"] = "normal"
                    this.hangupCall(headerMap)
                }
            }, 12000)
        }
        else {
            // Clears pending runnables in the hold path too, before the state check.
            this.mainHandler.removeCallbacksAndMessages(null)
            // Hold/resume needs a connected or held call; otherwise only a log line is written.
            if (this.msipCallStateManagerInstance.isConnectedState() || this.msipCallStateManagerInstance.isHoldState()) {
                this.callInfo.bCallHoldResumeReInviteOfferProcessing = true
                CallLog.LOGI(TAG, "REINVITE:HOLD - createOfferForReInviteSIPCall")
                this.createOfferForReInviteSIPCall(ipChanged, callHold)
            }
            else {
                CallLog.LOGI(TAG, "reInviteCall but call state is not connected")
            }
            // report a failed hold/resume if the re-INVITE has not completed in time
            this.mainHandler.postDelayed({
                CallLog.LOGI(TAG, "REINVITE:HOLD - Check reInviteCall Progress -------")
                // After 5000 ms an unfinished hold/resume is reported as failed, with this side as
                // offerer. The flag is cleared first, so a late completion sees no running offer.
                if (this.callInfo.bCallHoldResumeReInviteOfferProcessing) {
                    CallLog.LOGI(TAG, "REINVITE:HOLD - reInviteCall Progress reach to timeout so treat as a Fail -------")
                    this.callInfo.bCallHoldResumeReInviteOfferProcessing = false
                    // callHold is the requested action, so a timed-out resume reports isHold
                    // false.
                    this.callToCallManagerCB.onCallHoldState(this.callInfo.accountUUID, this.callInfo.callUUID, callHold, true, false)
                }
            }, 5000)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    private fun sipCallReInvite() {
        // Sends the hold/resume re-INVITE. The same bit, 16, is ORed into the flag as on received
        // re-INVITEs in onCallRxReinvite.
        PJSIPEndPoint.instance?.registerThread()
        val prm = CallOpParam(true)
        prm.opt.flag = prm.opt.flag or 16L

        // An Alert-Info call-waiting header is added only when the manager reports multiple calls
        // on the account and this side is holding (sendonly).
        if(this.callToCallManagerCB!!.getMultipleCall(this.callInfo.accountUUID) && this.callInfo.audioDirection === MediaDirection.sendonly) {
            val header = SipHeader()
            header.hName = "Alert-Info"
            header.hValue = "<urn:alert:service:call-waiting>"
            prm.txOption.headers.add(header)
        }

        try {
            // queueReInvite handles the retries, so this catch only sees errors thrown before the
            // first attempt.
            this.queueReInvite(prm)
        } catch (e: Exception) {
            CallLog.LOGE(TAG, "reInvite : " + e.message)
        }
    }

    /**
     * Sends the switch re-INVITE with default options.
     */
    private fun callSwitchReInvite() {
        PJSIPEndPoint.instance?.registerThread()
        // On non-mobile devices the endpoint transport is shut down first. A failure there is
        // logged and the re-INVITE is still queued.
        if(!this.callInfo.mobileDevice) {
            try {
                PJSIPEndPoint.instance?.transportShutdown(PJSIPEndPoint.instance!!.transportHandle)
            }
            catch (e: Exception) {
                CallLog.LOGE(TAG, "transportShutdown : " + e.message)
            }
        }

        val prm = CallOpParam(true)

        try {
            this.queueReInvite(prm)
        } catch (e: Exception) {
            CallLog.LOGE(TAG, "reInvite : " + e.message)
        }
    }

    /**
     * Sends a re-INVITE only while the call is connected or held. A failed attempt is retried
     * every 1000 ms with no count limit. The retries end when the state leaves connected/hold, or
     * when removeCallbacksAndMessages clears the pending retry.
     */
    private fun queueReInvite(prm : CallOpParam) {
        if(this.msipCallStateManagerInstance.isConnectedState() || this.msipCallStateManagerInstance.isHoldState()) {
            try {
                this.reinvite(prm)
            }
            catch (e: Exception) {
                // The same prm object is reused for every retry.
                this.mainHandler.postDelayed({
                    this.queueReInvite(prm)
                }, 1000)
            }
        }
    }

    /**
     * Asks WebRTC for the re-INVITE offer. The result comes back through
     * processOnIceGatheringCompletedMO or MT, where the offer flag raised by reInviteCall routes
     * it.
     */
    private fun createOfferForReInviteSIPCall(isIPChangedReInvite: Boolean, isCallHoldReInvite: Boolean) {
        CallLog.LOGI(TAG, "REINVITE: createOfferForReInviteSIPCall STARTED Time : " + Calendar.getInstance().time)
        if(isIPChangedReInvite) { //IP Changed Reinvite Offer
            CallLog.LOGI(TAG, "REINVITE:IP - createOffer")
            this.webRTCManager?.createOffer(WEBRTC_CALLBACK.IPCHANGED_REINVITE_OFFER_CREATE, this.callInfo.videoCall, false)
        }
        else { //Call HOLD/Resume
            CallLog.LOGI(TAG, "REINVITE:HOLD - createOffer " + this.callInfo.sipCallID + "::Hold[" + isCallHoldReInvite + "]")
            // Set before the offer is created. sipCallReInvite, the failure branch of
            // onCallTsxState and onCallHoldResumeReInviteFinished all read it to tell hold from
            // resume.
            this.callInfo.audioDirection = when(isCallHoldReInvite) {
                true -> {
                    MediaDirection.sendonly
                }
                false -> {
                    MediaDirection.sendrecv
                }
            }
            this.webRTCManager?.createOffer(WEBRTC_CALLBACK.CALL_HOLD_RESUME_REINVITE_OFFER_CREATE, this.callInfo.videoCall, isCallHoldReInvite)
        }
    }

    /**
     * Only a success clears the IP-change flags and notifies the manager. With false, nothing
     * changes, so the 12 s watchdog from reInviteCall finds the flag still set and hangs up.
     */
    override fun onCallIPChangedReInviteFinished(bConnectivity : Boolean) {
        if(bConnectivity) {
            this.callToCallManagerCB.onCallIPChangedReInviteCompleted(this.callInfo.accountUUID, this.callInfo.callUUID)

            // Also clears the duplicate guard, so the next IP change can send its offer.
            this.callInfo.bIPChangedReInviteOfferProcessing = false
            this.callInfo.bIPChangedReInvitePreventWebRTCCallback = false
        }
    }

    /**
     * Places the outgoing INVITE on mainHandler's thread. The SDP pjsua2 builds for it is replaced
     * with sdpOffer in onCallSdpCreated.
     */
    private fun placeCall() {
        // Registers the handler thread with the PJSIP endpoint before makeCall runs on it.
        mainHandler.post {
            PJSIPEndPoint.instance?.registerThread()
            val prm = CallOpParam(true)
            try {
                // Only the scheme is added: a calleeURI of the form user@host becomes
                // sip:user@host.
                val remoteUri: String = "sip:" + this.callInfo.calleeURI
                this.makeCall(remoteUri, prm)
                CallLog.LOGI(TAG, "CallID (MAKECALL) UUID : " + this.callInfo.callUUID + " sipCallID: " + info?.callIdString + " Time : " + Calendar.getInstance().time)
            } catch (e: Exception) {
                CallLog.LOGE(TAG, "placeCall makeCall : " + e.message)
            }
        }
    }

    /**
     * Moves the call to progress and reports it. Outgoing calls first give WebRTC the early media
     * SDP, so early audio can play.
     */
    private fun doOnCallProgress() {
        this.msipCallStateManagerInstance.setSIPCallProgressState {
            if(this.callInfo.directionMO) {
                this.webRTCManager?.processDoOnCallProcess(this.callInfo.receivedEarlyMediaSDP, this.callInfo.videoCall)
            }
            this.callToCallManagerCB.onCallProgress(callInfo.accountUUID, callInfo.callUUID)
        }
    }
}
