package com.skt.nrtc.service.nugu

import com.skt.nrtc.manager.CallManager
import com.skt.nrtc.manager.INUGUCallManagerToSDKManagerCB
import com.skt.nrtc.manager.NUGUCallCommand
import com.skt.nrtc.manager.common.ServerType
import com.skt.nrtc.manager.common.getSDKServerType
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.service.common.HTTPSService
import com.skt.nrtc.service.common.IIPChangeMonitoringToManagerCallBack
import com.skt.nrtc.service.common.NUGUConfRoomCertInfo
import com.skt.nrtc.service.common.NUGURequestConfAddPartiInfo
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * @see INUGUCallManagerToSDKManagerCB
 * @see IIPChangeMonitoringToManagerCallBack
 */
class NUGUCallSDKManager : INUGUCallManagerToSDKManagerCB, IIPChangeMonitoringToManagerCallBack {

    companion object {
        /**
         * This is held in the companion object, so every instance shares this token.
         */
        private var SDK_LOCAL_SERVER_TOKEN = ""
    }

    /**
     * sdkToAPPCB and TAG are lateinit. They must be set before any command method runs, or the
     * first read throws UninitializedPropertyAccessException.
     */
    private lateinit var sdkToAPPCB: INUGUSDKToAPPCallBack
    private lateinit var TAG: String
    private var mCallManagerInstance: CallManager? = null
    private var currentConfRoomCertInfo: NUGUConfRoomCertInfo? = null
    private var currentRequestConfAddPartiInfo: NUGURequestConfAddPartiInfo? = null
    private var callAPIServerHeaderMap: HashMap<String, String>? = null

    private var nrtcDisposable: Disposable? = null

    fun register(commandValue: NUGUCallCommand.Register): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK register start")
        //check parameter
        val accountUUID = commandValue.accountUUID
        if (accountUUID.isNullOrEmpty()) {
            CallLog.LOGI(TAG, "accountUUID is null or empty")
            return false
        }
        // Only the last four characters are kept for logging, e.g. "1234567890" prints as
        // "***7890". A value of four characters or fewer prints as "***" with nothing after it.
        val accountUUIDForPrint = if (accountUUID.length > 4) {
            accountUUID.substring(
                accountUUID.length - 4,
                accountUUID.length
            )
        } else {
            ""
        }

        val did = commandValue.myDID
        if (did.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "did is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        val didForPrint = if (did.length > 4) {
            did.substring(
                did.length - 4,
                did.length
            )
        } else {
            ""
        }

        val gid = commandValue.myGID
        if (gid.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "gid is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        val gidForPrint = if (gid.length > 4) {
            gid.substring(
                gid.length - 4,
                gid.length
            )
        } else {
            ""
        }

        val domain = commandValue.myDomain
        if (domain.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "domain is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        val domainForPrint = if (domain.length > 4) {
            domain.substring(
                domain.length - 4,
                domain.length
            )
        } else {
            ""
        }

        // Full identifiers are logged only when the server type is not PROD.
        if (getSDKServerType() == ServerType.PROD) {
            CallLog.LOGI(
                TAG,
                "did : ***${didForPrint} domain : ***${domainForPrint} gid : ***${gidForPrint} accountUUID : ***${accountUUIDForPrint}"
            )
        } else {
            CallLog.LOGI(
                TAG,
                "did : $did domain : $domain gid : $gid accountUUID : $accountUUID"
            )
        }

        // This is stored before the URL check, so the header map is replaced even when this call
        // returns false.
        callAPIServerHeaderMap = commandValue.callAPIServerHeader
        //set callAPIServerURL to HTTPSService
        val callAPIServerURL = commandValue.callAPIServerURL
        if (callAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        // The URL is stored only while HTTPSService has none, so the first non-empty URL wins and
        // later commands cannot change it.
        if (HTTPSService.callAPIServerURL.isNullOrEmpty()) {
            HTTPSService.callAPIServerURL = callAPIServerURL
        }

        //request config data to API server
        CallLog.LOGI(TAG, "-----------------")
        // LOCAL skips the config request: the config is cleared and the companion token is passed
        // in place of a server-issued deviceToken.
        if (getSDKServerType() == ServerType.LOCAL) {
            CallLog.LOGI(TAG, "using LOCAL Server - skip getCallConfigFromAPIServer")
            //set token to Manager for register
            mCallManagerInstance?.setCallConfig(null)
            // A null mCallManagerInstance counts as a failed registration.
            val registerResult =
                mCallManagerInstance?.register(commandValue, SDK_LOCAL_SERVER_TOKEN) ?: false
            if (!registerResult) {
                onRegisterFail(accountUUID)
            }
        } else {
            CallLog.LOGI(TAG, "getCallConfigFromAPIServer : get Value from BIZ start")

            // The three request methods share nrtcDisposable, so starting any of them cancels a
            // still-pending register, add-participant or room-certification request, and the
            // cancelled request then reports nothing.
            nrtcDisposable?.dispose()
            // If the server callback does not arrive within 3 seconds, timeout raises an error and
            // the failure path runs. That error is delivered on an Rx scheduler thread, not the
            // caller's.
            nrtcDisposable = Single.create<JSONObject> { emitter ->
                getCallConfigFromAPIServer({ emitter.onSuccess(it) }, { emitter.onError(it) })
            }
                .timeout(3L, TimeUnit.SECONDS)
                .doOnSuccess { response: JSONObject ->
                    CallLog.LOGI(
                        TAG,
                        "getCallConfigFromAPIServer : get Value from BIZ success"
                    )
                    // config 값 파싱
                    if (parseCallConfigFromJson(response)) {
                        //set token to Manager for register
                        val registerResult =
                            mCallManagerInstance?.register(
                                commandValue,
                                response.getString("deviceToken")
                            )
                                ?: false
                        if (!registerResult) {
                            onRegisterFail(accountUUID)
                        }
                    } else {
                        CallLog.LOGE(TAG, "parseCallConfigFromJson Fail")
                        onRegisterFail(accountUUID)
                    }
                }
                .doOnError {
                    CallLog.LOGE(
                        TAG,
                        "getCallConfigFromAPIServer Fail"
                    )
                    onRegisterFail(accountUUID)
                }.subscribeBy(onError = { throwable ->
                    CallLog.LOGE(TAG, "getCallConfigFromAPIServer error")
                    onRegisterFail(accountUUID)
                })

            CallLog.LOGI(TAG, "getCallConfigFromAPIServer : get Value from BIZ finish")
        }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK register finish")
        // A true result only means the request was started. The outcome arrives later, and
        // failures are reported through onRegisterFail.
        return true
    }

    fun requestConferenceAddParti(commandValue: NUGUCallCommand.RequestConferenceAddParti): Boolean {
        CallLog.LOGI(TAG, "requestConferenceAddParti start")
        callAPIServerHeaderMap = commandValue.callAPIServerHeader
        //set callAPIServerURL to HTTPSService
        val callAPIServerURL = commandValue.callAPIServerURL
        if (callAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        if (HTTPSService.callAPIServerURL.isNullOrEmpty()) {
            HTTPSService.callAPIServerURL = callAPIServerURL
        }

        //reset info
        if (currentRequestConfAddPartiInfo == null) {
            // One info object is reused. reset clears the previous request's values before the new
            // conference ID and list are set, and both are set before the request is subscribed.
            currentRequestConfAddPartiInfo = NUGURequestConfAddPartiInfo()
        } else {
            currentRequestConfAddPartiInfo?.reset()
        }

        //set info
        currentRequestConfAddPartiInfo?.conferenceID = commandValue.conferenceID
        currentRequestConfAddPartiInfo?.addPartiList = commandValue.confRoomAddPartiInfoList

        //request api
        nrtcDisposable?.dispose()
        // Disposing here drops any pending register or room-certification request, so only the
        // latest request delivers a reply.
        nrtcDisposable =
            Single.create<JSONObject> { emitter ->
                requestConferenceAddPartiToAPIServer(
                    { emitter.onSuccess(it) },
                    { emitter.onError(it) }
                )
            }.timeout(3L, TimeUnit.SECONDS)
                .doOnSuccess { response: JSONObject ->
                    CallLog.LOGI(
                        TAG,
                        "requestConferenceAddPartiToAPIServer success"
                    )
                    val addParti = NUGUCallFeedBack.ConferenceAPIAddParti()
                    // A missing apiResponseCode throws here and ends in the onError handler below,
                    // which replies with result false.
                    val resultCode = response.getInt("apiResponseCode")
                    // Only 500, 400, 404 and 424 map to an error code; any other apiResponseCode,
                    // for example 401, is reported as a successful add.
                    when (resultCode) {
                        500 -> {
                            addParti.errorcode =
                                NUGUCallFeedBack.ConferenceAPIErrorCode.INTERNAL_ERROR
                        }
                        400 -> {
                            addParti.errorcode =
                                NUGUCallFeedBack.ConferenceAPIErrorCode.BAD_REQUEST
                        }
                        404 -> {
                            addParti.errorcode = NUGUCallFeedBack.ConferenceAPIErrorCode.NOT_FOUND
                        }
                        424 -> {
                            addParti.errorcode =
                                NUGUCallFeedBack.ConferenceAPIErrorCode.EXCEEDED_MAX
                        }
                        else -> {
                            addParti.result = true
                        }
                    }
                    // LOG, feedback to UI
                    CallLog.LOGI(
                        TAG,
                        "FEEDBACK_TO_UI CONFCALL_RECV_ADDPARTIRESULT start"
                    )
                    sdkToAPPCB.onReplyConferenceAddParti(addParti)
                    CallLog.LOGI(
                        TAG,
                        "FEEDBACK_TO_UI CONFCALL_RECV_ADDPARTIRESULT finish"
                    )
                }
                .doOnError {
                    CallLog.LOGE(TAG, "requestConferenceAddPartiToAPIServer Fail")
                }
                .subscribeBy(onError = { throwable ->
                    CallLog.LOGE(TAG, "requestConferenceAddPartiToAPIServer error")
                    val err = NUGUCallFeedBack.ConferenceAPIAddParti()
                    err.result = false

                    sdkToAPPCB.onReplyConferenceAddParti(err)
                })
        CallLog.LOGI(TAG, "requestConferenceAddParti finish")
        // A true result only means the request was started. The outcome reaches the app later
        // through onReplyConferenceAddParti.
        return true
    }


    fun requestConferenceRoomCertification(commandValue: NUGUCallCommand.RequestConferenceRoomCert): Boolean {
        CallLog.LOGI(TAG, "requestConferenceRoomCertification start")
        callAPIServerHeaderMap = commandValue.callAPIServerHeader
        //set callAPIServerURL to HTTPSService
        val callAPIServerURL = commandValue.callAPIServerURL
        if (callAPIServerURL.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        if (HTTPSService.callAPIServerURL.isNullOrEmpty()) {
            HTTPSService.callAPIServerURL = callAPIServerURL
        }

        //reset info
        if (currentConfRoomCertInfo == null) {
            // One info object is reused. reset clears the previous request's values before the new
            // room ID and iPin are set, and both are set before the request is subscribed.
            currentConfRoomCertInfo = NUGUConfRoomCertInfo()
        } else {
            currentConfRoomCertInfo?.reset()
        }

        //set info
        currentConfRoomCertInfo?.confRoomID = commandValue.confRoomID
        currentConfRoomCertInfo?.iPin = commandValue.iPin

        //request api
        nrtcDisposable?.dispose()
        // Disposing here drops any pending register or add-participant request, so only the latest
        // request delivers a reply.
        nrtcDisposable = Single.create<JSONObject> { emitter ->
            requestConferenceRoomCertToAPIServer(
                { emitter.onSuccess(it) },
                { emitter.onError(it) }
            )
        }.timeout(3L, TimeUnit.SECONDS)
            .doOnSuccess { response: JSONObject ->
                CallLog.LOGI(
                    TAG,
                    "requestConferenceRoomCertToAPIServer success"
                )
                val err = NUGUCallFeedBack.ConferenceAPIRoomCert()
                val resultCode = response.getInt("apiResponseCode")
                when (resultCode) {
                    500 -> {
                        err.errorcode =
                            NUGUCallFeedBack.ConferenceAPIErrorCode.INTERNAL_ERROR
                    }
                    400 -> {
                        err.errorcode =
                            NUGUCallFeedBack.ConferenceAPIErrorCode.BAD_REQUEST
                    }
                    404 -> {
                        err.errorcode =
                            NUGUCallFeedBack.ConferenceAPIErrorCode.NOT_FOUND
                    }
                    424 -> {
                        err.errorcode =
                            NUGUCallFeedBack.ConferenceAPIErrorCode.EXCEEDED_MAX
                    }
                    else -> {
                        err.result = true
                        // These keys are read only on success. If one is missing, getString or
                        // getInt throws, Rx turns that into an error, and the app receives a
                        // ConferenceAPIRoomCert with result false.
                        err.confID = response.getString("conferenceId")
                        err.confDomain = response.getString("conferenceDomain")
                        err.conferenceName = response.getString("name")
                        err.iPin = response.getInt("conferencePin")
                    }
                }
                // LOG, feedback to UI
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMCERTRESULT start")
                sdkToAPPCB.onReplyConferenceRoomCertification(err)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMCERTRESULT finish")

            }
            .doOnError {
                CallLog.LOGE(
                    TAG,
                    "requestConferenceRoomCertToAPIServer Fail"
                )
            }
            .subscribeBy(onError = { throwable ->
                CallLog.LOGE(TAG, "requestConferenceRoomCertToAPIServer error")
                val err = NUGUCallFeedBack.ConferenceAPIRoomCert()
                err.result = false
                // LOG, feedback to UI
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMCERTRESULT start")
                sdkToAPPCB.onReplyConferenceRoomCertification(err)
                CallLog.LOGI(TAG, "FEEDBACK_TO_UI CONFCALL_RECV_CONFROOMCERTRESULT finish")
            })
        CallLog.LOGI(TAG, "requestConferenceRoomCertification finish")
        return true
    }
}
