/*
 * Declares callbacks for registration results and call-state changes, each keyed by accountUUID
 * and, for call events, also by callUUID. It has no implementation; the HFC and NUGU callback
 * interfaces extend it with their own incoming and disconnect signatures.
 */
package com.skt.nrtc.manager

interface ICallManagerToSDKManagerCB{
    fun onRegistered(accountUUID:String)
    fun onRegisterFail(accountUUID:String)
    fun onUnRegistered(accountUUID:String)
    fun onUnRegisterFail(accountUUID:String)

    fun onCallDialing(accountUUID:String, callUUID:String, sipCallID:String)
    /**
     * networkRingBackTone is nullable here and in onCallRinging, so implementers must handle an
     * absent value.
     */
    fun onCallProgress(accountUUID:String, callUUID:String, networkRingBackTone:Boolean?)
    fun onCallRinging(accountUUID:String, callUUID:String, networkRingBackTone:Boolean?)
    fun onCallConnecting(accountUUID:String, callUUID:String)
    fun onCallNetworkQuality(accountUUID:String, callUUID:String, quality:Int, reason:Long)
    fun onCallConnected(accountUUID:String, callUUID:String)
    fun onCallDisConnecting(accountUUID:String, callUUID:String)
    fun onCallIPChangedReInviteCompleted(accountUUID:String, callUUID:String)
    fun onPostDialWait(accountUUID:String, callUUID:String, postDialStr:String)
    fun onCallHoldState(accountUUID:String, callUUID:String, callHold:Boolean, isLocal:Boolean, success:Boolean)
}
