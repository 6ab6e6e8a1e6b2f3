/*
 * Extends the base call callbacks with incoming-call, switch offer and answer, disconnect and
 * conference notification events. Unlike the HFC variant, its disconnect reports placeCallTID,
 * answerCallTID, hangupCallTID and QoS strings, all nullable.
 */
package com.skt.nrtc.manager

import com.skt.nrtc.manager.common.ReasonValue

interface INUGUCallManagerToSDKManagerCB:ICallManagerToSDKManagerCB{
    fun onCallIncoming(accountUUID: String, callUUID: String, sipCallID: String, callerDisplayName: String, isVideoCall:Boolean, isG2GCall:Boolean, isConferenceCall:Boolean)
    fun onCallSwitchAnswerReceived(accountUUID:String, callUUID:String, isUpgrade:Boolean, isAllowed:Boolean)
    fun onCallSwitchOfferReceived(accountUUID:String, callUUID:String, isUpgrade:Boolean)
    fun onCallSwitchOfferCanceled(accountUUID:String, callUUID:String)
    fun onCallDisConnected(accountUUID: String, callUUID: String, sipCallID: String?, isIncoming: Boolean, placeCallTID:String?, answerCallTID:String?, hangupCallTID:String?, inQoS:String?, outQoS:String?, lastStatusCode:Int, paramValue:ReasonValue)
    /**
     * Takes no account or call identifier, only a conferenceID that may be null.
     */
    fun onConfCallReceiveNotify(conferenceID:String?, totalUserCount:Int, connectedUserCount:Int, eventType:String?)
}
