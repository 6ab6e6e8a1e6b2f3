/*
 * Callback interface through which the WebRTC layer reports to call handling: ICE gathering
 * results with SDP, engine events, received PCM audio, call statistics, network quality and the
 * outcome of re-INVITE exchanges.
 */
package com.skt.nrtc.webrtc.manager

import org.json.JSONObject
import org.nwebrtc.PeerConnection

interface IWebRTCToCallCallBack {
    fun processOnIceGatheringCompletedMT(processSDP: String, pFunc : () -> Unit)
    fun processOnIceGatheringCompletedMO(processSDP: String, pFunc: () -> Unit)
    fun processOnNRTCEventMT(event : PeerConnection.NrtcEvent)
    fun processOnNRTCEventMO(event : PeerConnection.NrtcEvent)
    fun processOnNRTCRecPcm(sArr : ByteArray, len : Int)
    /**
     * Here sdp is nullable, unlike processSDP in the ICE gathering callbacks, so implementations
     * must handle null.
     */
    fun onOutCallReInviteAnswerCreated(sdp:String?, pFunc: () -> Unit)
    /**
     * Any of the four statistics arguments may be null.
     */
    fun onCallStatistics(inQos: String?, outQos: String?, mediaStats : JSONObject?, mediaHistory : JSONObject?)
    fun onCallHoldResumeReInviteFinished(success:Boolean)
    fun onCallIPChangedReInviteFinished(success:Boolean)
    /**
     * Receive bitrate comes as Int while transmit bitrate comes as Long.
     */
    fun OnNrtcNetworkQuality(rxBitrate: Int, txBitrate: Long)
    fun onSwitchCall(isReInviteOfferSender: Boolean)
    fun onCallHoldResumeReInviteAnswerCreated(sdp:String?, pFunc: () -> Unit)
    fun onCallSwitchReInviteAnswerSetRemote()
    fun onCallSwitchReInviteAnswerCreated(sdp: String?, pFunc: () -> Unit)
    fun onIPChangedReInviteAnswerCreated(sdp: String?, pFunc: () -> Unit)
}
