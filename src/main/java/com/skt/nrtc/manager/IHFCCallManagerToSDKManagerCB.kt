/*
 * Extends the base call callbacks with incoming-call, disconnect and recording-state events. At
 * disconnect it reports RAT history, media statistics and the last status code, and sipCallID is
 * its only nullable parameter, so a SIP identifier may be absent there.
 */
package com.skt.nrtc.manager

import android.net.Uri

import com.skt.nrtc.manager.common.ReasonValue

import org.json.JSONArray
import org.json.JSONObject

interface IHFCCallManagerToSDKManagerCB : ICallManagerToSDKManagerCB {

    fun onCallIncoming(accountUUID: String, myMDN: String, callUUID: String, sipCallID: String, callerDisplayName: String, callerMDN: String, inComingMDN: String, isVideoCall:Boolean, isAnonymousCall:Boolean)
    fun onCallDisConnected(
            accountUUID: String, callUUID: String, sipCallID: String?, myMDN: String, isIncoming: Boolean, ratHistory:JSONArray, mediaStats:JSONObject, mediaHistory:JSONObject, lastStatusCode:Int, paramValue:ReasonValue, isCallClosedByLocalRTPTimeOut:Boolean, wasThisCallConnected:Boolean)
    fun onRecordStateChanged(accountUUID: String, callUUID: String, type:Int, status:Int, uri: Uri?, duration:Long)
}
