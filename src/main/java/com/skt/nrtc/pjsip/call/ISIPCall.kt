/*
 * Extends the pjsua2 Call with the parts shared by every SIP call whose media runs over a WebRTC
 * peer connection. Hangup, decline, re-INVITE, statistics and peer-connection creation are left to
 * subclasses. Each instance owns its own SIPCallStateManager, a Handler on the main looper, and a
 * nullable WebRTCManager that destroyPeerConnection tears down and sendDTMF forwards to.
 */
package com.skt.nrtc.pjsip.call

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper

import com.skt.nrtc.pjsip.account.ISIPAccount
import com.skt.nrtc.pjsip.call.state.SIPCallStateManager
import com.skt.nrtc.pjsip.manager.PJSIPEndPoint
import com.skt.nrtc.pjsip.manager.getInstance
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.webrtc.manager.WebRTCManager

import java.util.Calendar

import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.SipHeader

abstract class ISIPCall(acc: ISIPAccount, prmCallID: Int, var callInfo: ISIPCallInfo) : Call(acc, prmCallID) {
    private val TAG = "SIPCALL_ENGINE:3.1.41 ISIPCall"

    abstract fun hangupCall(headerMap: Map<String, String>)
    abstract fun declineCall(reasonHeader: String)
    abstract fun reInviteCall(ipChanged: Boolean, callHold: Boolean)
    abstract fun getCallStatistics()
    abstract fun printDEBUG()
    abstract fun createMTPeerConnection()
    abstract fun createMOPeerConnection()
    @SuppressLint("LongLogTag")
    fun destroyPeerConnection() {
        CallLog.LOGI(TAG, "destroyCall start")

        // The peer connection is destroyed before the manager is released. The field is then
        // cleared, so later calls here and in sendDTMF do nothing.
        if (webRTCManager != null) webRTCManager!!.destroyPeerConnection()
        if (webRTCManager != null) webRTCManager!!.release()
        webRTCManager = null
        CallLog.LOGI(TAG, "destroyCall finish")
    }

    /**
     * Integer codes for the kind of received re-INVITE: IP change, media upgrade, media downgrade
     * and hold/resume.
     */
    object ReceivedReInviteReason {
        const val IPChanged = 0
        const val Upgrade = 1
        const val Downgrade = 2
        const val HoldResume = 3
    }

    var mSIPCallStateManagerInstance: SIPCallStateManager
    /** The same state manager under the name that the subclasses and accounts read. */
    val msipCallStateManagerInstance: SIPCallStateManager get() = mSIPCallStateManagerInstance
    var mainHandler = Handler(Looper.getMainLooper())
    var webRTCManager: WebRTCManager? = null

    init {
        mSIPCallStateManagerInstance = SIPCallStateManager()
    }

    @SuppressLint("LongLogTag")
    fun doHangupCall(headerMap: Map<String, String>) {
        CallLog.LOGI(TAG, "hangupCall Time : " + Calendar.getInstance())
        val epInstance =  PJSIPEndPoint.getInstance()
        // pjsua2 needs a thread it did not create to be registered before that thread calls into
        // it. If there is no endpoint instance, this step is skipped.
        epInstance?.registerThread()

        val prm = CallOpParam()
        // The hangup is sent with status 200. Each map entry becomes one extra SIP header; an
        // empty map adds none.
        prm.statusCode = 200

        if (!headerMap.isEmpty())
        {
            for ( (key, value) in headerMap ){
                val header = SipHeader()
                header.hName = key
                header.hValue = value
                prm.txOption.headers.add(header)
            }
        }

        // Errors from pjsua2 are logged and swallowed, so callers get no sign that the hangup
        // failed.
        try{
            hangup(prm)
        }catch (e:Exception){
            CallLog.LOGE(TAG, "hangupCall hangup : " + e.message)
        }
    }

    /**
     * Does nothing while no WebRTCManager is attached.
     */
    fun sendDTMF(pDTMFStr: String) {
        webRTCManager?.sendDTMF(pDTMFStr)
    }
}
