package com.skt.nrtc.service.nugu

import android.content.Context
import android.os.Build
import com.skt.nrtc.manager.CallManager
import com.skt.nrtc.manager.INUGUCallManagerToSDKManagerCB
import com.skt.nrtc.manager.NUGUCallCommand
import com.skt.nrtc.manager.NUGUCallCommand.Type
import com.skt.nrtc.manager.SVCType
import com.skt.nrtc.manager.common.SDKServerType
import com.skt.nrtc.manager.common.ServerType
import com.skt.nrtc.pjsip.manager.PJSIPManager
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.pjsip.util.LogLevel
import com.skt.nrtc.service.common.HTTPSService
import com.skt.nrtc.service.common.IIPChangeMonitoringToManagerCallBack
import com.skt.nrtc.service.common.NUGUCreateConfRoomInfo
import com.skt.nrtc.service.common.NUGUDeleteConfRoomInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Bridges app commands to CallManager and the conference API server; conference results reach the
 * app through sdkToAPPCB rather than through return values.
 */
public class NUGUCallSDKManager : INUGUCallManagerToSDKManagerCB,
    IIPChangeMonitoringToManagerCallBack {

    private val mContext: Context
    private lateinit var TAG: String
    private lateinit var sdkToAPPCB: INUGUSDKToAPPCallBack
    private var mCallManagerInstance: CallManager? = null
    private var currentCreateConfRoomInfo: NUGUCreateConfRoomInfo? = null
    private var currentDeleteConfRoomInfo: NUGUDeleteConfRoomInfo? = null
    private var callAPIServerHeaderMap: HashMap<String, String>? = null
    /**
     * Holds one pending conference request, shared by create and delete, so starting either one
     * cancels whichever is still running.
     */
    private var nrtcDisposable: Disposable? = null

    fun allowUpgradeCall(commandValue: NUGUCallCommand.UpgradeCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK allowUpgradeCall start")
        // Returns false when no account has been created yet, because there is no CallManager.
        var result = mCallManagerInstance?.allowUpgradeCall(commandValue) ?: false
        CallLog.LOGI(TAG, "COMMAND_TO_SDK allowUpgradeCall finish")
        return result
    }

    fun answerCall(commandValue: NUGUCallCommand.AnswerCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK answerCall start")
        // Returns false when no account has been created yet, because there is no CallManager.
        var result = mCallManagerInstance?.answerCall(commandValue) ?: false
        CallLog.LOGI(TAG, "COMMAND_TO_SDK answerCall finish")
        return result
    }

    fun applyTestCallSettings() {
        // Does nothing until createAccount has built the CallManager.
        mCallManagerInstance?.applyTestCallSettings()
    }

    /**
     * Only the first call builds the CallManager; later calls log a duplicate and return null
     * until deleteAccount clears the instance.
     */
    fun createAccount(commandValue: NUGUCallCommand.CreateAccount): String? {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK createAccount start")
        var result: String? = null
        if (mCallManagerInstance == null) {
            // The server type must be set before the CallManager exists, and it also decides later
            // whether conference room names and IDs are logged.
            SDKServerType = commandValue.getServiceServerType()
            if (SDKServerType == ServerType.PROD) {
                CallLog.setLevel(LogLevel.INFO)
                CallLog.setPjsipLogEnable(false)
            } else {
                CallLog.setLevel(LogLevel.VERBOSE)
                CallLog.setPjsipLogEnable(true)
                PJSIPManager.setSipStackLogLevel(6)
            }

            // Create Instance
            mCallManagerInstance = CallManager.getInstance(mContext, SVCType.NUGU, this)
            when (commandValue.getDeviceType()) {
                Type.Device.SPEAKER -> {
                    CallLog.LOGI(TAG, "this device is speaker")
                }
                Type.Device.MOBILE -> {
                    CallLog.LOGI(TAG, "this device is mobile")
                }
                Type.Device.STB -> {
                    CallLog.LOGI(TAG, "this device is stb")
                }
            }
            // A null or empty app version is sent as "x.x.x".
            var appVersion = commandValue.getAppVersion()
            if (appVersion == null || appVersion.isEmpty()) {
                appVersion = "x.x.x"
            }
            val androidVersion = Build.VERSION.SDK_INT
            val deviceType = when (commandValue.getDeviceType()) {
                Type.Device.MOBILE -> {
                    "MOBILE"
                }
                Type.Device.SPEAKER -> {
                    "SPK"
                }
                Type.Device.STB -> {
                    "STB"
                }
            }
            val isMobile = commandValue.getDeviceType() == Type.Device.MOBILE
            // Example: SDK_INT 30, a mobile device and no app version give "SKT/NUGU/ANDROID
            // 30/MOBILE/APP x.x.x/SDK 3.1.41".
            val userAgent =
                "SKT/NUGU/ANDROID " + androidVersion + "/" + deviceType + "/APP " + appVersion + "/SDK " + "3.1.41"
            result = mCallManagerInstance?.createAccount(isMobile, userAgent, 1)
        } else {
            CallLog.LOGI(TAG, "createAccount duplicated")
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK createAccount finish")
        return result
    }

    /**
     * Returning true means only that the request was started; the outcome comes later through
     * onReplyCreateConferenceRoom.
     */
    fun createConferenceRoom(commandValue: NUGUCallCommand.CreateConferenceRoom): Boolean {
        CallLog.LOGI(TAG, "createConferenceRoom start")

        callAPIServerHeaderMap = commandValue.getCallAPIServerHeader()

        val callAPIServerURL = commandValue.getCallAPIServerURL()
        if (callAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        // The first URL that is stored stays in use; a different URL in later commands is ignored
        // while one is already set.
        val currentCallAPIServerURL = HTTPSService.getCallAPIServerURL()
        if (currentCallAPIServerURL.isNullOrEmpty()) {
            HTTPSService.setCallAPIServerURL(callAPIServerURL)
        }

        if (currentCreateConfRoomInfo == null) {
            this.currentCreateConfRoomInfo = NUGUCreateConfRoomInfo()
        } else {
            // The info object is reused, so it is reset to keep fields from the previous request
            // out of this one.
            currentCreateConfRoomInfo!!.reset()
        }
        currentCreateConfRoomInfo?.name = commandValue.getConfRoomName()
        currentCreateConfRoomInfo?.duration = commandValue.getConfRoomDuration()
        val bodyType = when (commandValue.getConfRoomMediaType()) {
            Type.Media.VOICE -> "VOICE"
            Type.Media.VIDEO -> "VIDEO"
        }
        currentCreateConfRoomInfo?.type = bodyType
        currentCreateConfRoomInfo?.partiList = commandValue.getConfRoomPartiInfoList()
        if (SDKServerType != ServerType.PROD) {
            CallLog.LOGI(TAG, "create_conference_room : \"${currentCreateConfRoomInfo?.name}\"")
        }

        // Disposing drops any earlier create or delete request, and that request never sends a
        // reply to the app.
        nrtcDisposable?.dispose()
        // A request that takes more than 3 seconds ends in onError, so the app gets result =
        // false.
        nrtcDisposable = Single.create<JSONObject> { emitter ->
            requestConferenceRoomCreateToAPIServer({ emitter.onSuccess(it) }, { emitter.onError(it) })
        }.timeout(3L, TimeUnit.SECONDS)
            .doOnSuccess {
                CallLog.LOGI(TAG, "requestConferenceRoomCreateToAPIServer success")
                val confRoomCreated = NUGUCallFeedBack.ConfRoomCreated()
                val errorCode = it.getInt("apiResponseCode")
                // Any response code other than the listed errors is treated as success
                when (errorCode) {
                    400 -> {
                        confRoomCreated.errorcode = NUGUCallFeedBack.ConferenceAPIErrorCode.BAD_REQUEST
                    }
                    404 -> {
                        confRoomCreated.errorcode = NUGUCallFeedBack.ConferenceAPIErrorCode.NOT_FOUND
                    }
                    500 -> {
                        confRoomCreated.errorcode = NUGUCallFeedBack.ConferenceAPIErrorCode.INTERNAL_ERROR
                    }
                    424 -> {
                        confRoomCreated.errorcode = NUGUCallFeedBack.ConferenceAPIErrorCode.EXCEEDED_MAX
                    }
                    else -> {
                        confRoomCreated.result = true
                        // A missing key makes getString or getInt throw, which routes to onError
                        // and a false reply instead of this success reply.
                        confRoomCreated.conferenceID = it.getString("conferenceId")
                        confRoomCreated.conferenceDomain = it.getString("conferenceDomain")
                        confRoomCreated.conferenceName = it.getString("name")
                        confRoomCreated.iPin = it.getInt("conferencePin")
                    }
                }
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_CREATED start")
                sdkToAPPCB.onReplyCreateConferenceRoom(confRoomCreated)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_CREATED finish")
            }.doOnError {
                // This only logs; the app is told about the failure in the subscribeBy onError
                // handler.
                CallLog.LOGE(TAG, "requestConferenceRoomCreateToAPIServer Fail")
            }.subscribeBy(onError = {
                // Exception
                CallLog.LOGE(TAG, "requestConferenceRoomCreateToAPIServer error")
                val confRoomCreated = NUGUCallFeedBack.ConfRoomCreated()
                confRoomCreated.result = false
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_CREATED start")
                sdkToAPPCB.onReplyCreateConferenceRoom(confRoomCreated)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_CREATED finish")
            })

        CallLog.LOGI(TAG, "createConferenceRoom finish")
        return true
    }

    fun declineCall(commandValue: NUGUCallCommand.HangupCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK declineCall start")
        CallLog.LOGI(TAG, "calllMSG : ${commandValue.getReason()}")
        val result = doDeclineCall(commandValue)
        CallLog.LOGI(TAG, "COMMAND_TO_SDK declineCall finish")
        return result
    }

    fun deleteAccount(commandValue: NUGUCallCommand.DeleteAccount): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK deleteAccount start")
        var result = false
        val localAccount = commandValue.getAccountUUID()
        if (localAccount.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "accountUUID is Invalid")
            return false
        }
        // The instance is cleared only if deleteAccount does not throw; after that, createAccount
        // can build a new one.
        try {
            result =
                mCallManagerInstance?.deleteAccount(commandValue.getAccountUUID()!!) ?: false
            mCallManagerInstance = null
        } catch (t: Throwable) {
            CallLog.LOGE(TAG, "deleteAccount ${t.message}")
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK deleteAccount finish")
        return result
    }

    fun deleteConferenceRoom(commandValue: NUGUCallCommand.DeleteConferenceRoom): Boolean {
        CallLog.LOGI(TAG, "deleteConferenceRoom start")

        callAPIServerHeaderMap = commandValue.getCallAPIServerHeader()

        val callAPIServerURL = commandValue.getCallAPIServerURL()
        if (callAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        val currentCallAPIServerURL = HTTPSService.getCallAPIServerURL()
        if (currentCallAPIServerURL.isNullOrEmpty()) {
            HTTPSService.setCallAPIServerURL(callAPIServerURL)
        }

        val confRoomID = commandValue.getConfRoomID()

        // IDs are logged only outside PROD, matching the rule for room names in
        // createConferenceRoom.
        if (SDKServerType != ServerType.PROD) {
            CallLog.LOGI(TAG, "deleteConferenceRoom $confRoomID")
        }

        if (currentDeleteConfRoomInfo == null) {
            this.currentDeleteConfRoomInfo = NUGUDeleteConfRoomInfo()
        } else {
            // The info object is reused, so it is reset to keep the previous room ID from carrying
            // over.
            currentDeleteConfRoomInfo!!.reset()
        }
        currentDeleteConfRoomInfo?.confRoomID = confRoomID

        // Disposing cancels a create request too, not only an earlier delete request, because both
        // share this field.
        nrtcDisposable?.dispose()
        nrtcDisposable = Single.create<JSONObject> { emitter ->
            requestConferenceRoomDeleteToAPIServer({ emitter.onSuccess(it) }, { emitter.onError(it) })
        }.timeout(3L, TimeUnit.SECONDS)
            .doOnSuccess {
                CallLog.LOGI(TAG, "requestConferenceRoomDeleteToAPIServer success")
                val confRoomDeleted = NUGUCallFeedBack.ConfRoomDeleted()
                // The response body is not examined; any response within the timeout counts as a
                // successful delete.
                confRoomDeleted.result = true
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_DELETED start")
                sdkToAPPCB.onReplyDeleteConferenceRoom(confRoomDeleted)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_DELETED finish")
            }.doOnError {
                CallLog.LOGE(TAG, "requestConferenceRoomDeleteToAPIServer Fail")
            }.subscribeBy(onError = {
                // Exception
                CallLog.LOGE(TAG, "requestConferenceRoomDeleteToAPIServer error")
                val confRoomDeleted = NUGUCallFeedBack.ConfRoomDeleted()
                confRoomDeleted.result = false
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_DELETED start")
                sdkToAPPCB.onReplyDeleteConferenceRoom(confRoomDeleted)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_ROOM_DELETED finish")
            })

        CallLog.LOGI(TAG, "deleteConferenceRoom finish")
        return true
    }

}
