package com.skt.nrtc.service.nugu

import android.content.Context
import com.skt.nrtc.manager.CallManager
import com.skt.nrtc.manager.INUGUCallManagerToSDKManagerCB
import com.skt.nrtc.manager.NUGUCallCommand
import com.skt.nrtc.manager.common.SDKServerType
import com.skt.nrtc.manager.common.ServerType
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.pjsip.util.INrtcLogListener
import com.skt.nrtc.service.common.HTTPSService
import com.skt.nrtc.service.common.IIPChangeMonitoringToManagerCallBack
import com.skt.nrtc.service.common.NUGUOutCallFeedBackInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONObject
import java.util.HashMap
import java.util.concurrent.TimeUnit

class NUGUCallSDKManager private constructor(
    private val mContext: Context?,
    private var sdkToAPPCB: INUGUSDKToAPPCallBack,
    private val logListener: INrtcLogListener?
) : INUGUCallManagerToSDKManagerCB, IIPChangeMonitoringToManagerCallBack {

    /**
     * This flag is process-wide, shared by every manager instance; reset clears it.
     */
    object PlaceCallVO {
        var placeCallProcessing = false

        fun reset() {
            placeCallProcessing = false
        }
    }

    private var TAG = "NUGUCallSDKManager"

    private var currentOutCallFeedBackInfo: NUGUOutCallFeedBackInfo? = null

    private var mCallManagerInstance: CallManager? = null

    private var nrtcDisposable: Disposable? = null

    private var callAPIServerHeaderMap: HashMap<String, String>? = null

    /**
     * OUT Call FeedBack을 보낸다.
     *
     * @param commandValue OUT Call FeedBack
     * @return 정상 true, 오류 false
     */
    fun sendOutCallFeedBack(commandValue: NUGUCallCommand.OutCallFeedBack): Boolean {
        CallLog.LOGI(TAG, "sendOutCallFeedBack start")

        // The header map is stored before the URL check, so it is kept even when this call returns
        // false.
        callAPIServerHeaderMap = commandValue.callAPIServerHeader

        // Call API 서버 주소 체크 및 설정
        val inputCallAPIServerURL = commandValue.callAPIServerURL
        if (inputCallAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        // The server URL is set only while none is stored; a later call with a different URL
        // leaves the first one in place.
        if (HTTPSService.callAPIServerURL.isNullOrEmpty()) {
            HTTPSService.callAPIServerURL = inputCallAPIServerURL
        }

        // One feedback object is reused across calls and reset first, so no field from an earlier
        // feedback carries over.
        if (currentOutCallFeedBackInfo == null) {
            currentOutCallFeedBackInfo = NUGUOutCallFeedBackInfo()
        } else {
            currentOutCallFeedBackInfo!!.reset()
        }

        // SESSION ID
        currentOutCallFeedBackInfo?.sessionID = commandValue.sessionID

        // A feedback type outside these six leaves response as it is after reset.
        when (commandValue.feedbackType) {
            NUGUCallCommand.Type.OutCallFeedBack.MOMOK -> currentOutCallFeedBackInfo?.response = "MOM_OK"
            NUGUCallCommand.Type.OutCallFeedBack.MOMBUSY -> currentOutCallFeedBackInfo?.response = "MOM_BUSY"
            NUGUCallCommand.Type.OutCallFeedBack.MOMCANCEL -> currentOutCallFeedBackInfo?.response = "MOM_CANCEL"
            NUGUCallCommand.Type.OutCallFeedBack.MOMINACT -> currentOutCallFeedBackInfo?.response = "MOM_INACT"
            NUGUCallCommand.Type.OutCallFeedBack.MOMROAMING -> currentOutCallFeedBackInfo?.response = "MOM_ROAMING"
            NUGUCallCommand.Type.OutCallFeedBack.MOM3G -> currentOutCallFeedBackInfo?.response = "MOM_3G"
            else -> {
            }
        }//Response

        // The response value is logged only when the server type is not PROD.
        if (SDKServerType != ServerType.PROD) CallLog.LOGI(
            TAG,
            "sendOutCallFeedBack " + currentOutCallFeedBackInfo?.response
        )

        // Any earlier feedback request is disposed before the new one is stored, so nrtcDisposable
        // only ever tracks the latest request.
        nrtcDisposable?.dispose()

        // Every outcome logged below (success, fail, error) ends in onOutCallFeedBackSent, so the
        // app is notified whether or not the feedback reaches the server.
        val feedBackSingle = Single.create(SingleOnSubscribe<JSONObject> { emitter ->
            sendOutCallFeedBackToAPIServer({ emitter.onSuccess(it) }, { emitter.onError(it) })
        })
            .timeout(3L, TimeUnit.SECONDS)
            .doOnSuccess {
                CallLog.LOGI(TAG, "sendOutCallFeedBack success")
                sdkToAPPCB.onOutCallFeedBackSent()
            }
            .doOnError {
                CallLog.LOGI(TAG, "sendOutCallFeedBack fail")
                sdkToAPPCB.onOutCallFeedBackSent()
            }
        nrtcDisposable = feedBackSingle.subscribeBy(onError = {
            CallLog.LOGE(TAG, "sendOutCallFeedBack error")
            sdkToAPPCB.onOutCallFeedBackSent()
        })

        CallLog.LOGI(TAG, "sendOutCallFeedBack finish")
        return true
    }


    /**
     * The result only tells whether a call manager exists.
     */
    fun setCallHold(commandValue: NUGUCallCommand.CallHold): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK setCallHold start")
        val retVal = this.mCallManagerInstance != null
        CallLog.LOGI(TAG, "COMMAND_TO_SDK setCallHold finish")
        return retVal
    }

    /**
     * Returns false when no call manager has been set.
     */
    fun setNRTCRXMute(commandValue: NUGUCallCommand.NRTCRXMute): Boolean {
        mCallManagerInstance?.let {
            val retVal: Boolean = it.setNRTCRXMute(commandValue)
            CallLog.LOGI(TAG, "setNRTCRXMute retVal: $retVal")
            return retVal
        }
        return false
    }

    fun setNRTCRXRampDown(commandValue: NUGUCallCommand.NRTCRXRampDown): Boolean {
        return mCallManagerInstance?.setNRTCRXRampDown(
            commandValue
        ) ?: false
    }

    fun setNRTCTXMute(commandValue: NUGUCallCommand.NRTCTXMute): Boolean {
        val retVal: Boolean =
            mCallManagerInstance?.setNRTCTXMute(commandValue) ?: false
        CallLog.LOGI(TAG, "setNRTCTXMute retVal: $retVal")
        return retVal
    }

    fun startRecording(commandValue: NUGUCallCommand.NRTCRecording): Boolean {
        return mCallManagerInstance?.startRecording(
            commandValue
        ) ?: false
    }

    fun stopRecording(commandValue: NUGUCallCommand.NRTCRecording): Boolean {
        return mCallManagerInstance?.stopRecording(
            commandValue
        ) ?: false
    }

    fun unRegister(commandValue: NUGUCallCommand.UnRegister): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK unRegister start")

        // account UUID 체크
        val accountUUID = commandValue.accountUUID
        // A null or empty account UUID is rejected before the call manager is consulted.
        if (accountUUID.isNullOrEmpty()) {
            CallLog.LOGI(TAG, "accountUUID is null or empty")
            return false
        }

        var retVal = false
        // Without a call manager the result stays false.
        if (mCallManagerInstance != null) {
            // Call이 존재하는지 체크
            val isExist = mCallManagerInstance?.bExistSIPCall(accountUUID)!!
            // While a SIP call exists on the account, unregister is skipped but still reported as
            // success.
            retVal = if (!isExist) mCallManagerInstance!!.unRegister(commandValue) else {
                CallLog.LOGI(TAG, "Call exist, so do not unregister")
                true
            }
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK unRegister finish")

        return retVal
    }

    fun upgradeCall(commandValue: NUGUCallCommand.UpgradeCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK upgradeCall start")
        val retVal: Boolean =
            if (mCallManagerInstance != null) mCallManagerInstance!!.upgradeCall(commandValue) else false
        CallLog.LOGI(TAG, "COMMAND_TO_SDK upgradeCall finish")
        return retVal
    }

    //----------------------------------------------------------------------------
    // Call management 쪽에서 SDK 쪽으로 전달해주는 CallBack
    //----------------------------------------------------------------------------
    override fun onPostDialWait(accountUUID: String, callUUID: String, postDialStr: String) {}
    override fun onCallHoldState(
        accountUUID: String,
        callUUID: String,
        callHold: Boolean,
        isLocal: Boolean,
        success: Boolean
    ) {
    }

    override fun onCallSwitchOfferReceived(
        accountUUID: String,
        callUUID: String,
        isUpgrade: Boolean
    ) {
    }

    override fun onCallSwitchOfferCanceled(accountUUID: String, callUUID: String) {}
    override fun onCallSwitchAnswerReceived(
        accountUUID: String,
        callUUID: String,
        isUpgrade: Boolean,
        isAllowed: Boolean
    ) {
    }

    companion object {
        var SDK_LOCAL_SERVER_TOKEN = ""
        private var sInstance: NUGUCallSDKManager? = null

        fun getInstance(
            context: Context?,
            sdkToAPPCB: INUGUSDKToAPPCallBack,
            logListener: INrtcLogListener?
        ): NUGUCallSDKManager {
            // The first call creates the instance; later calls return it and ignore the context,
            // callback and log listener they pass.
            if (sInstance == null) {
                sInstance = NUGUCallSDKManager(context, sdkToAPPCB, logListener)
            }
            return sInstance!!
        }

    }
}
