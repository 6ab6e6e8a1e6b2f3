/*
 * Callback interface through which call objects report state changes to a call manager; most
 * methods name the call by account UUID and call UUID. A few break that pattern:
 * onCallIceGatheringCompletedForIPChangeReInvite takes no arguments, processOnNRTCRecPcm carries
 * raw PCM bytes with a length, and onProcessOnIceGatheringCompletedMO also passes a function value
 * pFunc.
 */
package com.skt.nrtc.pjsip.call

interface ICallToCallManagerCB {
    fun onCallDialing(accountUUID: String, callUUID:String, sipCallID: String?)
    fun onCallLocalMediaTimeOut(accountUUID: String, callUUID: String)
    fun onCallConnected(accountUUID: String, callUUID:String)
    fun onCallDisConnecting(accountUUID: String, callUUID:String)
    fun onCallDisConnected(accountUUID: String, callUUID:String, lastStatusCode: Int, reasonHeader: String?)
    fun onCallRinging(accountUUID: String, callUUID:String)
    fun onCallDTLSDisconnected(accountUUID: String, callUUID:String)
    fun onCallConnecting(accountUUID: String, callUUID:String)
    fun onCallProgress(accountUUID: String, callUUID:String)
    fun onCallSwitchAnswerReceived(accountUUID: String, callUUID:String, isUpgrade: Boolean, isAllowed: Boolean)
    fun onCallSwitchFail(accountUUID: String, callUUID:String)
    fun onCallHoldState(accountUUID: String, callUUID:String, callHold: Boolean, isLocal: Boolean, success: Boolean)
    /**
     * The only member that returns a value; it answers a per-account question instead of reporting
     * an event.
     */
    fun getMultipleCall(accountUUID: String): Boolean
    fun onCallIPChangedReInviteCompleted(accountUUID: String, callUUID:String)
    fun onCallIceGatheringCompletedForIPChangeReInvite()
    fun onCallNetworkQuality(accountUUID: String, callUUID: String, netScore: Int, rtt: Long)
    fun onProcessOnIceGatheringCompletedMO(accountUUID: String, callUUID: String, pFunc: () -> Unit)
    fun processOnNRTCRecPcm(sArr: ByteArray, len: Int): Unit
    fun notifyRECVCallSwitchReInviteOffer(accountUUID: String, callUUID: String, isUpgrade: Boolean)
}
