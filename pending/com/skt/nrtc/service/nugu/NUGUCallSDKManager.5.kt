package com.skt.nrtc.service.nugu

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.skt.nrtc.manager.INUGUCallManagerToSDKManagerCB
import com.skt.nrtc.manager.NUGUCallCommand
import com.skt.nrtc.manager.common.ReasonValue
import com.skt.nrtc.manager.common.ServerType
import com.skt.nrtc.manager.common.getSDKServerType
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.service.common.IIPChangeMonitoringToManagerCallBack
import com.skt.nrtc.service.common.IPChangeMonitor
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.nwebrtc.CapturerObserver
import org.nwebrtc.EglBase

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe

import io.reactivex.rxjava3.core.Single

import io.reactivex.rxjava3.disposables.Disposable

import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Bridges app commands to the CallManager and turns CallManager and IP-change events into
 * NUGUCallFeedBack objects for the app. sdkToAPPCB must be set before any feedback arrives, or the
 * lateinit access throws.
 */
class NUGUCallSDKManager : INUGUCallManagerToSDKManagerCB, IIPChangeMonitoringToManagerCallBack {

    private var TAG: String = NUGUCallSDKManager::class.java.simpleName

    // CallManager instance
    private var mCallManagerInstance: com.skt.nrtc.manager.CallManager? = null

    // SDK to APP CallBack
    private lateinit var sdkToAPPCB: INUGUSDKToAPPCallBack

    // Context
    private val mContext: Context? = null

    // Main Handler
    private var mainHandler: Handler? = null

    private var ipChangedHandler: Handler? = null

    // Active Call AccountUUID
    private lateinit var activeAccountUUID: String

    // Active Call CallUUID
    private lateinit var activeCallUUID: String

    private var nrtcDisposable: Disposable? = null


    /**
     * Returns false when no CallManager is set, so the caller cannot tell this apart from a
     * refused request.
     */
    fun denyUpgradeCall(commandValue: NUGUCallCommand.DenyUpgradeCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK denyUpgradeCall start")
        var result: Boolean = false
        mCallManagerInstance?.let {
            result = mCallManagerInstance!!.denyUpgradeCall(commandValue)
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK denyUpgradeCall finish")
        return result
    }


    fun downgradeCall(commandValue: NUGUCallCommand.DowngradeCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK downgradeCall start")
        var result: Boolean = false
        mCallManagerInstance?.let {
            result = mCallManagerInstance!!.downgradeCall(commandValue)
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK downgradeCall finish")
        return result
    }

    /**
     * Returns null when no CallManager is set.
     */
    fun getCapturerObserver(commandValue: NUGUCallCommand.GetCapturerObserver): CapturerObserver? {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK getCapturerObserver start")
        var result: CapturerObserver? = null
        mCallManagerInstance?.let {
            result = mCallManagerInstance!!.getCapturerObserver(commandValue)
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK getCapturerObserver finish")
        return result
    }

    fun getEglBase(commandValue: NUGUCallCommand.GetEglBase): EglBase? {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK getEglBase start")
        var result: EglBase? = null
        mCallManagerInstance?.let {
            result = mCallManagerInstance!!.getEglBase(commandValue)
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK getEglBase finish")
        return result
    }

    /**
     * Reports not muted (false) when no CallManager is set; only a real result is logged.
     */
    fun getNRTCTXMute(commandValue: NUGUCallCommand.NRTCTXMute): Boolean {
        mCallManagerInstance?.let {
            val result: Boolean = mCallManagerInstance!!.getNRTCTXMute(commandValue)
            CallLog.LOGI(TAG, "getNRTCTXMute:$result")
            return result
        }
        return false
    }

    fun hangupCall(commandValue: NUGUCallCommand.HangupCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK hangupCall start")
        CallLog.LOGI(TAG, "calllMSG : " + commandValue.reason)


        // Uses the same hangup path as the dialing timeout.
        val result: Boolean = doHangupCall(commandValue)

        CallLog.LOGI(TAG, "COMMAND_TO_SDK hangupCall finish")
        return result
    }


    //////////// from NUGUCallManager ////////////
    override fun onCallConnected(accountUUID: String, callUUID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallConnected start")

        // Record the connected call before notifying the app, so the IDs are already set during
        // the app callback.
        activeAccountUUID = accountUUID
        activeCallUUID = callUUID

        val connected = NUGUCallFeedBack.Connected()
        connected.accountUUID = accountUUID
        connected.callUUID = callUUID

        sdkToAPPCB.onCallConnected(connected)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallConnected finish")

        // Runs after the app has been told the call is connected.
        removeDelayedMessage()

        mContext?.let {
            val isStarted: Boolean = IPChangeMonitor.startIPChangeMonitoring(mContext, this)
            if (isStarted) {
                ipChangedHandler = Handler(Looper.getMainLooper())
            }
        }

    }

    override fun onCallConnecting(accountUUID: String, callUUID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallConnecting start")
        val connecting = NUGUCallFeedBack.Connecting()

        connecting.accountUUID = accountUUID
        connecting.callUUID = callUUID

        sdkToAPPCB.onCallConnecting(connecting)

        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallConnecting finish")
    }

    override fun onCallDialing(accountUUID: String, callUUID: String, sipCallID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDialing start")
        val dialing = NUGUCallFeedBack.Dialing()

        dialing.accountUUID = accountUUID
        dialing.callUUID = callUUID
        dialing.sipCallID = sipCallID

        sdkToAPPCB.onCallDialing(dialing)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDialing finish")

        mainHandler?.let {
            // Hangup timeout of 100000 ms, i.e. 100 s after dialing, with reason 0 for the given
            // account and call. Nothing is scheduled when mainHandler is null.
            mainHandler!!.postDelayed({
                CallLog.LOGI(TAG, "doHangupCall by T.O 100 sec")
                val call = NUGUCallCommand.HangupCall()
                call.accountUUID = accountUUID
                call.callUUID = callUUID
                call.reason = 0
                call.transactionID = ""

                doHangupCall(call)

            }, 100000)
        }

        // Called only after the timeout has been posted, so the timeout exists by the time
        // place-call handling is marked done.
        donePlaceCall()
    }


    // Reports call statistics to the API server before notifying the app of the disconnect,
    // except when a local server is used.
    override fun onCallDisConnected(
        accountUUID: String,
        callUUID: String,
        sipCallID: String?,
        isIncoming: Boolean,
        placeCallTID: String?,
        answerCallTID: String?,
        hangupCallTID: String?,
        inQoS: String?,
        outQoS: String?,
        lastStatusCode: Int,
        paramValue: ReasonValue
    ) {

        // The active IDs are lateinit and only set in onCallConnected; clearing them here keeps a
        // later read from throwing after a disconnect.
        activeAccountUUID = ""
        activeCallUUID = ""

        // With a local server no statistics are sent, so the disconnect feedback is delivered
        // straight away and never asks for an outgoing retry.
        if (getSDKServerType() == ServerType.LOCAL) {
            CallLog.LOGI(TAG, "using Local Server - skip sendCallStatisticsToAPIServer")

            val disConnect = NUGUCallFeedBack.DisConnected()
            disConnect.accountUUID = accountUUID
            disConnect.callUUID = callUUID
            disConnect.incoming = isIncoming
            disConnect.outCallRetryNeeded = false

            if (paramValue.oldversion) {
                disConnect.callMsg = switchToFeedBackEnumForOldVersionNCC(lastStatusCode, paramValue)
            } else {
                disConnect.callMsg = switchToFeedBackEnum(lastStatusCode, paramValue, isIncoming)
            }
            CallLog.LOGI(
                TAG,
                "FEEDBACK_TO_UI onCallDisConnected start incoming: " + isIncoming + " reasonCode : " + lastStatusCode + " reason : " + paramValue.causeCode + ", " + paramValue.causeText
            )
            sdkToAPPCB.onCallDisConnected(disConnect)

            CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDisConnected finish")

            removeDelayedMessage()

        } else {
            CallLog.LOGI(TAG, "sendCallStatisticsToAPIServer get setting Value from API start")

            // Only one statistics report is held at a time; the previous handle is disposed before
            // being replaced.
            nrtcDisposable?.dispose()

            val single = Single.create<JSONObject>(
                object : SingleOnSubscribe<JSONObject> {
                    override fun subscribe(emitter: SingleEmitter<JSONObject>) {

                        sendCallStatisticsToAPIServer(
                            sipCallID,
                            isIncoming,
                            placeCallTID,
                            answerCallTID,
                            hangupCallTID,
                            inQoS,
                            outQoS,
                            { result -> emitter.onSuccess(result) },
                            { error -> emitter.onError(error) }
                        )

                    }
                }
            ).timeout(1, TimeUnit.SECONDS).retry(3).doOnSuccess({ statisticsResult ->
                CallLog.LOGI(TAG, "sendCallStatisticsToAPIServer finish - success")

                val disConnect = NUGUCallFeedBack.DisConnected()
                disConnect.accountUUID = accountUUID
                disConnect.callUUID = callUUID
                disConnect.incoming = isIncoming

                // A missing retry flag in the server reply is treated as no retry, so
                // outCallRetryNeeded is never left unset.
                val outCallRetryNeeded = parseOutCallRetryFromJson(statisticsResult)
                if (outCallRetryNeeded == null) {
                    disConnect.outCallRetryNeeded = false
                } else {
                    disConnect.outCallRetryNeeded = outCallRetryNeeded
                }

                // The old-version flag in ReasonValue picks the mapping from status code to
                // callMsg; the same choice is made in all three disconnect branches.
                if (paramValue.oldversion) {
                    disConnect.callMsg =
                        switchToFeedBackEnumForOldVersionNCC(lastStatusCode, paramValue)
                } else {
                    disConnect.callMsg = switchToFeedBackEnum(lastStatusCode, paramValue, isIncoming)
                }

                CallLog.LOGI(
                    TAG,
                    "FEEDBACK_TO_UI onCallDisConnected start incoming: " + isIncoming + " reasonCode : " + lastStatusCode + " reason : " + paramValue.causeCode + ", " + paramValue.causeText
                )
                sdkToAPPCB.onCallDisConnected(disConnect)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDisConnected finish")

                removeDelayedMessage()

            }).doOnError({ _ ->
                CallLog.LOGW(TAG, "sendCallStatisticsToAPIServer finish - fail")

                // When the report fails, the app still gets exactly one disconnect feedback, built
                // as in the success branch but with retry forced to false.
                val disConnect = NUGUCallFeedBack.DisConnected()
                disConnect.accountUUID = accountUUID
                disConnect.callUUID = callUUID
                disConnect.incoming = isIncoming
                disConnect.outCallRetryNeeded = false

                if (paramValue.oldversion) {
                    disConnect.callMsg =
                        switchToFeedBackEnumForOldVersionNCC(lastStatusCode, paramValue)
                } else {
                    disConnect.callMsg = switchToFeedBackEnum(lastStatusCode, paramValue, isIncoming)
                }
                CallLog.LOGI(
                    TAG,
                    "FEEDBACK_TO_UI onCallDisConnected start incoming: " + isIncoming + " reasonCode : " + lastStatusCode + " reason : " + paramValue.causeCode + ", " + paramValue.causeText
                )
                sdkToAPPCB.onCallDisConnected(disConnect)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDisConnected finish")

                removeDelayedMessage()

            })


            nrtcDisposable = single.subscribeBy(onError = {
                CallLog.LOGW(TAG, "sendCallStatisticsToAPIServer finish - error")
            })
        }

        // Monitoring is stopped and place-call state cleared at once, before the statistics branch
        // above has delivered its disconnect feedback, so the app may get DisConnected after these
        // steps have already run.
        ipChangedHandler?.removeCallbacksAndMessages(null)
        IPChangeMonitor.cancelIPChangeMonitoring()

        donePlaceCall()

    }


    override fun onCallDisConnecting(accountUUID: String, callUUID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDisConnecting start")
        val disConnecting = NUGUCallFeedBack.DisConnecting()

        disConnecting.accountUUID = accountUUID
        disConnecting.callUUID = callUUID

        sdkToAPPCB.onCallDisConnecting(disConnecting)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDisConnecting finish")
    }

    override fun onCallIPChangedReInviteCompleted(accountUUID: String, callUUID: String) {
        CallLog.LOGI(TAG, "REINVITE:IP - onCallIPChangedReInviteCompleted")

        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallIPChangedReInviteCompleted start")

        val completed = NUGUCallFeedBack.CallIPChangedReInviteCompleted()
        completed.accountUUID = accountUUID
        completed.callUUID = callUUID

        sdkToAPPCB.onCallIPChangedReInviteCompleted(completed)

        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallIPChangedReInviteCompleted finish")
    }
}
