/*
 * Bridges app commands to the call manager and relays call-manager events back to the app
 * callback, for both outgoing and incoming calls. Placing or receiving a call first records flow
 * state in PlaceCallVO or ReceiveCallVO. register then fetches a UAC policy over HTTPS, applies
 * the returned call configuration and registers the SIP account. onRegistered places the call or
 * waits for the incoming one, with delayed watchdogs on the main-thread handler that fail the flow
 * if it stalls. The other event callbacks clear that flow state, cancel pending delayed work,
 * start or stop IP-change monitoring and upload call statistics on disconnect; createAccount must
 * run first, as most commands otherwise return false or null.
 */
package com.skt.nrtc.service.hfc

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.skt.nrtc.manager.CallManager
import com.skt.nrtc.manager.HFCCommand.AnswerCall
import com.skt.nrtc.manager.HFCCommand.CallHold
import com.skt.nrtc.manager.HFCCommand.CreateAccount
import com.skt.nrtc.manager.HFCCommand.DeleteAccount
import com.skt.nrtc.manager.HFCCommand.GetCapturerObserver
import com.skt.nrtc.manager.HFCCommand.GetEglBase
import com.skt.nrtc.manager.HFCCommand.HangupCall
import com.skt.nrtc.manager.HFCCommand.NRTCRecording
import com.skt.nrtc.manager.HFCCommand.NRTCTXMute
import com.skt.nrtc.manager.HFCCommand.PlaceCall
import com.skt.nrtc.manager.HFCCommand.PostDialContinue
import com.skt.nrtc.manager.HFCCommand.RATStatus
import com.skt.nrtc.manager.HFCCommand.ReInviteCall
import com.skt.nrtc.manager.HFCCommand.ReceiveCall
import com.skt.nrtc.manager.HFCCommand.Register
import com.skt.nrtc.manager.HFCCommand.SendDTMF
import com.skt.nrtc.manager.HFCCommand.UnRegister
import com.skt.nrtc.manager.IHFCCallManagerToSDKManagerCB
import com.skt.nrtc.manager.SVCType
import com.skt.nrtc.manager.common.HFCCallAPIConfig
import com.skt.nrtc.manager.common.ReasonValue
import com.skt.nrtc.manager.common.ServerType
import com.skt.nrtc.manager.common.getSDKServerType
import com.skt.nrtc.manager.common.setSDKServerType
import com.skt.nrtc.pjsip.manager.PJSIPManager
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.pjsip.util.INrtcLogListener
import com.skt.nrtc.pjsip.util.LogLevel
import com.skt.nrtc.service.common.BizMethod
import com.skt.nrtc.service.common.HFCCallConfigInfo
import com.skt.nrtc.service.common.HFCInsightInfo
import com.skt.nrtc.service.common.HTTPSService
import com.skt.nrtc.service.common.IIPChangeMonitoringToManagerCallBack
import com.skt.nrtc.service.common.IPChangeMonitor
import com.skt.nrtc.service.common.NetworkQuality
import com.skt.nrtc.service.hfc.HFCFeedBack.CallNetworkQuality
import com.skt.nrtc.service.hfc.HFCFeedBack.CodeSender
import com.skt.nrtc.service.hfc.HFCFeedBack.Connected
import com.skt.nrtc.service.hfc.HFCFeedBack.Connecting
import com.skt.nrtc.service.hfc.HFCFeedBack.Dialing
import com.skt.nrtc.service.hfc.HFCFeedBack.DisConnected
import com.skt.nrtc.service.hfc.HFCFeedBack.DisConnecting
import com.skt.nrtc.service.hfc.HFCFeedBack.HoldState
import com.skt.nrtc.service.hfc.HFCFeedBack.Incoming
import com.skt.nrtc.service.hfc.HFCFeedBack.PlaceCallFail
import com.skt.nrtc.service.hfc.HFCFeedBack.PostDialWait
import com.skt.nrtc.service.hfc.HFCFeedBack.Progress
import com.skt.nrtc.service.hfc.HFCFeedBack.ReceiveCallFail
import com.skt.nrtc.service.hfc.HFCFeedBack.RecordStateChanged
import com.skt.nrtc.service.hfc.HFCFeedBack.Ringing
import org.json.JSONArray
import org.json.JSONObject
import org.nwebrtc.CapturerObserver
import org.nwebrtc.EglBase
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * getInstance keeps one instance, so the context, app callback and log listener given on the first
 * call stay in use for its whole lifetime. The class implements both the call-manager callback and
 * the IP-change callback, so events from both sources land on the methods below.
 */
internal class HFCSDKManager private constructor(
    private val mContext: Context?,
    private val sdkToAPPCB: IHFCSDKToAPPCallBack,
    logListener: INrtcLogListener?
) : IHFCCallManagerToSDKManagerCB,
    IIPChangeMonitoringToManagerCallBack {
    /*-----------------------------------------------------------------------------------------------
     * inner class
     *---------------------------------------------------------------------------------------------*/
    object PlaceCallVO {
        /**
         * Set by placeCall only after register accepts the input. doPlaceCall hands it to the call
         * manager and notifyPlaceCallFail reports it as the call UUID. The failure handlers treat
         * a flow as outgoing only while this is non-empty.
         */
        var placeCallUUID: String? = null
        /**
         * True from placeCall until onCallDialing, a place-call failure or a disconnect resets it.
         * While it is true, hangupCall is ignored, incoming calls are not shown to the app, and
         * the 5-second watchdog in onRegistered fails the call when it fires.
         */
        var placeCallProcessing = false
        /**
         * Kept so onRegistered can place the call once registration succeeds; onCallIncoming also
         * checks it before declining a competing incoming call.
         */
        var savedPlaceCallCommand: PlaceCall? = null
        /**
         * Every outgoing flow ends here through donePlaceCall. Clearing placeCallProcessing is
         * what makes a still-pending onRegistered watchdog find the flow finished and do nothing.
         */
        fun reset() {
            placeCallUUID = null
            placeCallProcessing = false
            savedPlaceCallCommand = null
        }
    }

    object ReceiveCallVO {
        /**
         * True from receiveCall until onCallIncoming, a receive failure or a disconnect. register
         * reads it synchronously to decide whether to send the push-received statistic and whether
         * to check push delay.
         */
        var receiveCallProcessing = false
        /**
         * Its callAPIServerSTATPushQuery map is read in onCallIncoming to decide whether to
         * decline the incoming call automatically.
         */
        var savedReceiveCallCommand: ReceiveCall? = null
        /**
         * The push send time copied from the command. It is compared with the policy response's
         * eventTime, both parsed with the pattern yyyy-MM-dd'T'HH:mm:ssZ, to detect a late push.
         */
        var pushSendingTime = ""

        fun reset() {
            receiveCallProcessing = false
            savedReceiveCallCommand = null
            pushSendingTime = ""
        }
    }

    /*-----------------------------------------------------------------------------------------------
     * field
     *---------------------------------------------------------------------------------------------*/
    private var activeAccountUUID = ""
    /**
     * Both active IDs are set in onCallConnected and cleared in onCallDisConnected. onIPChanged
     * re-invites using the account ID, so it acts on the account of the last connected call.
     */
    private var activeCallUUID = ""
    private var currentGetCallConfigInfo: HFCCallConfigInfo? = null
    /**
     * Null until createAccount runs and again after deleteAccount; nearly every command returns a
     * default value while it is null.
     */
    private var mCallManagerInstance: CallManager? = null
    /**
     * Posts onto the main looper. Every delayed watchdog, each automatic decline, the synthetic
     * disconnect notifications and the incoming-call timeout share this handler, and
     * removeDelayedMessage clears all of them at once.
     */
    private var mainHandler: Handler? = null
    /**
     * A single slot for the current HTTPS request subscription. Each new request disposes whatever
     * the slot holds before replacing it, so only the latest request stays tracked.
     */
    private var nrtcDisposable: Disposable? = null
    /**
     * The IP pair snapshot taken in placeCall. checkCallFailOrDisconnectedByNetworkProblem treats
     * any difference from the current pair as a network problem. It is cleared after a place
     * failure and after the last call on an account ends.
     */
    private var networkTracePair: Pair<String, String> = Pair(String(), String())
    /**
     * Created only when IP-change monitoring actually starts; this file only clears its pending
     * messages on disconnect.
     */
    private var ipChangedHandler: Handler? = null
    /**
     * The last quality sent to the app. The mapping in onCallNetworkQuality never produces
     * UNKNOWN, so the first report after a reset is always forwarded.
     */
    var previousNetworkQuality: NetworkQuality = NetworkQuality.UNKNOWN
    internal var TAG = "SIPCALL_API: HFCSDKManager"

    /*-----------------------------------------------------------------------------------------------
     * method
     *---------------------------------------------------------------------------------------------*/
    init {
        // The server type starts as DEV and createAccount replaces it with the command's type.
        // Query and response logging in this class is suppressed only when the type is PROD.
        setSDKServerType(com.skt.nrtc.manager.common.ServerType.DEV)
        mainHandler = Handler(Looper.getMainLooper())
        // The CallLog listener is replaced only when a non-null listener is given.
        logListener?.let { listener -> CallLog.setListener(listener) }
    }

    fun answerCall(commandValue: AnswerCall): Boolean {
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK answerCall start"
        )
        // Like the other pass-through commands, this only forwards to the call manager. It yields
        // false when createAccount has not run or deleteAccount has cleared the manager.
        val retVal = mCallManagerInstance?.answerCall(commandValue) ?: run { false }
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK answerCall finish"
        )
        return retVal
    }

    fun applyTestCallSettings() {
        mCallManagerInstance?.applyTestCallSettings()
    }

    fun createAccount(commandValue: CreateAccount): String? {
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK createAccount start"
        )
        var retVal: String? = null
        // Only the first call builds the call manager. A repeat while the manager exists only logs
        // and returns null.
        if (mCallManagerInstance == null) {
            // The HTTPS thread tag, server type and log levels are set globally before the call
            // manager is created. Logging is forced to verbose with stack log level 6 whatever the
            // command asks.
            HTTPSService.threadStatTag = commandValue.threadStatTag
            setSDKServerType(commandValue.serviceServerType)
            CallLog.level = LogLevel.VERBOSE
            CallLog.pjsipLogEnable = true
            PJSIPManager.sipStackLogLevel = 6L
            this.mCallManagerInstance = CallManager.getInstance(mContext, SVCType.HFC, this)
            val appVersion = commandValue.appVersion
            // A null or empty app version falls back to a fixed placeholder in the user agent.
            val appVersionName =
                if (appVersion.isNullOrEmpty()) "x.x.x" else appVersion
            // The OS part is the numeric API level, e.g. "33" for API level 33.
            val osVersion = Build.VERSION.SDK_INT.toString()
            val deviceModel = "MOBILE"
            val sdkVersion = "1.0"
            val userAgent =
                "SKT/Home-Fi Call/ANDROID $osVersion/$deviceModel/APP $appVersionName/SDK $sdkVersion"
            this.mCallManagerInstance?.run {
                retVal = this.createAccount(true, userAgent, 2)
            }
        } else
            CallLog.LOGI(TAG, "createAccount duplicated")
        CallLog.LOGI(TAG, "COMMAND_TO_SDK createAccount finish")
        return retVal
    }

    fun getEglBase(commandValue: GetEglBase): EglBase? {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK getEglBase start")
        val eglBase = mCallManagerInstance?.getEglBase(commandValue)
        CallLog.LOGI(TAG, "COMMAND_TO_SDK getEglBase finish")
        return eglBase
    }

    fun getCapturerObserver(commandValue: GetCapturerObserver): CapturerObserver? {
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK getCapturerObserver start"
        )
        val capturerObserver = mCallManagerInstance?.getCapturerObserver(commandValue)
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK getCapturerObserver finish"
        )
        return capturerObserver
    }

    /**
     * Returns false when there is no call manager, so that case looks the same as a false answer
     * from it.
     */
    fun getNRTCTXMute(commandValue: NRTCTXMute): Boolean {
        mCallManagerInstance?.let {
            val ret = it.getNRTCTXMute(commandValue)
            CallLog.LOGI(TAG, "getNRTCTXMute:$ret")
            return ret
        }
        return false
    }

    /**
     * isRecording, startRecording and stopRecording share this shape: an early return from inside
     * let when the manager exists, and false otherwise.
     */
    fun isRecording(commandValue: NRTCRecording): Boolean {
        mCallManagerInstance?.let {
            return it.isRecording(commandValue)
        }
        return false
    }

    fun startRecording(commandValue: NRTCRecording): Boolean {
        mCallManagerInstance?.let {
            return it.startRecording(commandValue)
        }
        return false
    }

    fun stopRecording(commandValue: NRTCRecording): Boolean {
        mCallManagerInstance?.let {
            return it.stopRecording(commandValue)
        }
        return false
    }

    fun declineCall(commandValue: HangupCall): Boolean {
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK declineCall start"
        )
        CallLog.LOGI(TAG, "calllMSG : ${commandValue.reason}")
        // Unlike hangupCall, declining is not blocked while an outgoing flow is pending.
        val retVal = doDeclineCall(commandValue)
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK declineCall finish"
        )
        // When the call manager rejects the decline or is missing, the app is still sent a
        // disconnect event with causeCode -1, sipCode 200 and isIncoming true. Because it is
        // posted to the main looper, it arrives after this method has returned false, and
        // removeDelayedMessage drops it if it runs first.
        if (!retVal) {
            mainHandler?.post(object : Runnable {
                override fun run() {
                    sdkToAPPCB.onCallDisConnected(
                        DisConnected().apply {
                            accountUUID = commandValue.accountUUID
                            causeCodeSender = CodeSender.UNKNOWN
                            causeCode = -1
                            sipCode = 200
                            byNetworkProblem = false
                            callUUID = commandValue.callUUID
                            isIncoming = true
                        }
                    )
                }
            })
        }
        return retVal
    }

    /**
     * Called directly by the automatic declines in onCallIncoming, which therefore send no
     * fallback disconnect event.
     */
    internal fun doDeclineCall(commandValue: HangupCall) =
        mCallManagerInstance?.declineCall(commandValue) ?: run { false }

    fun deleteAccount(commandValue: DeleteAccount): Boolean {
        // Rejected before the call manager is touched, so the manager is kept when accountUUID is
        // missing.
        if (commandValue.accountUUID.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "accountUUID is Invalid")
            return false
        }
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK deleteAccount start"
        )
        val retVal = mCallManagerInstance?.deleteAccount(commandValue.accountUUID!!) ?: run {
            false
        }
        // The reference is dropped whatever deleteAccount returned, so the next createAccount
        // builds a new call manager.
        mCallManagerInstance = null
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK deleteAccount finish"
        )
        return retVal
    }

    fun hangupCall(commandValue: HangupCall): Boolean {
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK hangupCall start"
        )
        // While an outgoing flow is pending, from placeCall until onCallDialing or a failure,
        // hangup returns false. Unlike a rejected hangup, this path sends no fallback disconnect
        // event.
        val retVal = if (PlaceCallVO.placeCallProcessing) {
            CallLog.LOGI(
                TAG,
                "COMMAND_TO_SDK hangupCall ignored"
            )
            false
        } else {
            CallLog.LOGI(TAG, "calllMSG : ${commandValue.reason}")
            doHangupCall(commandValue).also {
                if (!it) {
                    // The same fallback as declineCall, posted on the main looper, but with
                    // isIncoming false.
                    mainHandler?.post(object : Runnable {
                        override fun run() {
                            CallLog.LOGI(
                                TAG,
                                "FEEDBACK_TO_UI onCallDisConnected start - in hangupCall"
                            )
                            sdkToAPPCB.onCallDisConnected(
                                DisConnected().apply {
                                    accountUUID = commandValue.accountUUID
                                    causeCodeSender = CodeSender.UNKNOWN
                                    causeCode = -1
                                    sipCode = 200
                                    byNetworkProblem = false
                                    callUUID = commandValue.callUUID
                                    isIncoming = false
                                }
                            )
                            CallLog.LOGI(
                                TAG,
                                "FEEDBACK_TO_UI onCallDisConnected finish - in hangupCall"
                            )
                        }
                    })
                }
            }
        }
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK hangupCall finish"
        )
        return retVal
    }

    private fun doHangupCall(commandValue: HangupCall) =
        mCallManagerInstance?.hangupCall(commandValue) ?: run { false }

    fun placeCall(commandValue: PlaceCall): String? {
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK placeCall start ------------"
        )
        // Both flows are reset first, so a new placeCall discards the state of any earlier pending
        // outgoing or incoming flow.
        donePlaceCall()
        doneReceiveCall()
        // The IP pair at dial time is the baseline used later to decide whether a failure was
        // caused by a network change.
        networkTracePair = IPChangeMonitor.getCurrentIP(mContext)
        // Registration takes only the identity and server fields of the place command; the callee
        // and the display name are used later by doPlaceCall and register.
        val registerCommand = Register().apply {
            myMDN = commandValue.myMDN
            accountUUID = commandValue.accountUUID
            callAPIServerURL = commandValue.callAPIServerURL
            callAPIServerUACPolicyQuery = commandValue.callAPIServerUACPolicyQuery
        }
        PlaceCallVO.run {
            savedPlaceCallCommand = commandValue
            // Flow state is saved before register runs, so that its asynchronous policy handlers
            // and onRegistered, which run later, see an outgoing flow.
            placeCallProcessing = true
            // placeCallUUID is assigned only when register accepts the input, so null is returned
            // on rejection. On rejection the flow state set above is reset.
            if (register(registerCommand, commandValue.callerDisplayName)) {
                placeCallUUID = UUID.randomUUID().toString()
                CallLog.LOGI(TAG, "placeCall UUID: $placeCallUUID")
            } else {
                reset()
            }
        }
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK placeCall finish ------------"
        )
        // Null means the input was rejected. A UUID only means the policy request was started;
        // success or failure arrives later through the callbacks.
        return PlaceCallVO.placeCallUUID
    }

    /**
     * Called from onRegistered once the account is registered. placeCallUUID is non-null there,
     * because onRegistered checks it before calling.
     */
    private fun doPlaceCall(commandValue: PlaceCall): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK doPlaceCall start ------------")
        if (commandValue.accountUUID.isNullOrEmpty()) {
            CallLog.LOGI(TAG, "accountUUID is invalid!!!!!!!!!!!!!")
            return false
        }
        if (commandValue.calleeMDN.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "calleeMDN is null or empty")
            CallLog.LOGI(TAG, "-----------------")
            return false
        }
        val retVal = mCallManagerInstance?.placeCall(
            commandValue,
            PlaceCallVO.placeCallUUID!!
        )
            ?: run { false }
        CallLog.LOGI(TAG, "COMMAND_TO_SDK doPlaceCall finish")
        return retVal
    }

    fun receiveCall(commandValue: ReceiveCall): Boolean {
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK receiveCall start ------------"
        )
        // Both flows are cleared first, as in placeCall.
        donePlaceCall()
        doneReceiveCall()
        // A push for an account that already has a SIP call is ignored and returns false, before
        // any flow state is set.
        mCallManagerInstance?.let {
            commandValue.accountUUID?.let { accountUUID ->
                if (it.bExistSIPCall(accountUUID)) {
                    CallLog.LOGI(TAG, "Already have a SIP Call, ReceiveCall Ignored")
                    return false
                }
            }
        }
        // Unlike in placeCall, the register command also carries the statistics query and the SIP
        // call ID, which register uses to report that the push arrived.
        val registerCommand = Register().apply {
            myMDN = commandValue.myMDN
            accountUUID = commandValue.accountUUID
            callAPIServerURL = commandValue.callAPIServerURL
            callAPIServerUACPolicyQuery = commandValue.callAPIServerUACPolicyQuery
            callAPIServerSTATPushQuery = commandValue.callAPIServerSTATPushQuery
            sipCallID =
                commandValue.sipCallID
        }
        // Set before register is called, because register checks receiveCallProcessing
        // synchronously to decide whether to send the push-received statistic.
        ReceiveCallVO.run {
            savedReceiveCallCommand = commandValue
            receiveCallProcessing = true
            pushSendingTime =
                commandValue.pushSendingTime //UAC policy
        }
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK receiveCall finish ------------"
        )
        // Returns register's result directly; true means the policy request was started, not that
        // a call has arrived.
        return register(registerCommand, null)
    }


    /**
     * Validates the command, records the MDN in the config info, optionally sends the
     * push-received statistic, and starts the UAC policy request. It returns true once that
     * request is subscribed. The SIP registration itself happens later inside the policy response
     * handler, whose failures are reported through onUACPolicyAPIRequestFail.
     */
    private fun register(
        commandValue: Register,
        instantDisplayName: String?
    ): Boolean {
        val accountUUID = commandValue.accountUUID
        // Each validation failure returns false before any shared state is changed.
        if (accountUUID.isNullOrEmpty()) {
            CallLog.LOGI(TAG, "accountUUID is null or empty")
            return false
        }
        val myMDN = commandValue.myMDN
        if (myMDN.isNullOrEmpty()) {
            CallLog.LOGE(TAG, "myMDN is null or empty")
            return false
        }
        if (commandValue.callAPIServerURL.isEmpty()) {
            CallLog.LOGE(TAG, "callAPIServerURL is null or empty")
            return false
        }
        // The shared server URL is written only while it is still empty, so the first URL passed
        // in stays in effect even when later registrations pass a different one.
        if (HTTPSService.callAPIServerURL.isNullOrEmpty())
            HTTPSService.callAPIServerURL =
                commandValue.callAPIServerURL
        // The config info is reused across registrations: reset if it exists, otherwise created.
        // Either way it then receives this command's MDN.
        currentGetCallConfigInfo?.reset() ?: run { //if NULL
            currentGetCallConfigInfo = HFCCallConfigInfo()
        }
        currentGetCallConfigInfo?.run {
            this.myMDN = myMDN
        }

        // The push-received statistic is sent only for incoming flows that carry a SIP call ID.
        if (ReceiveCallVO.receiveCallProcessing) {
            if (commandValue.sipCallID.isNullOrEmpty()) {
                CallLog.LOGI(TAG, "sipCallID is empty - setPushReceivedToAPIServer skip")
            } else {
                CallLog.LOGI(TAG, "setPushReceivedToAPIServer : start -------------")
                nrtcDisposable?.dispose()
                // The query is copied into the static HTTPSService.query inside the subscribe
                // body, just before the request helper reads it, because both requests in this
                // method go through that same map.
                val statisticsSource = SingleOnSubscribe<JSONObject> { emitter ->
                    HTTPSService.query.clear()
                    HTTPSService.query = commandValue.callAPIServerSTATPushQuery.clone() as HashMap<String, Any>
                    this@HFCSDKManager.setPushReceivedToAPIServer(
                        { emitter.onSuccess(it) },
                        { emitter.onError(it) }
                    )
                }

                // Sent with a 2-second timeout; its success or failure is only logged.
                val statisticsObservable: Single<JSONObject> = Single.create(statisticsSource)
                    .timeout(2, TimeUnit.SECONDS)
                    .doOnSuccess(object : Consumer<JSONObject> {
                        override fun accept(response: JSONObject) {
                            CallLog.LOGI(
                                TAG,
                                "setPushReceivedToAPIServer : success"
                            )
                        }
                    })
                    .doOnError(object : Consumer<Throwable> {
                        override fun accept(e: Throwable) {
                            CallLog.LOGE(
                                TAG,
                                "setPushReceivedToAPIServer Fail"
                            )
                        }
                    })
                nrtcDisposable =
                    statisticsObservable.subscribeBy(
                        onError = { CallLog.LOGE(TAG, "setPushReceivedToAPIServer error") }
                    )
                CallLog.LOGI(TAG, "setPushReceivedToAPIServer : get Value from BIZ finish -------------")
            }
        }


        CallLog.LOGI(TAG, "getUACPolicyFromAPIServer : get Value from BIZ start -------------")
        nrtcDisposable?.dispose()
        val policySource = SingleOnSubscribe<JSONObject> { emitter ->
            HTTPSService.query.clear()
            HTTPSService.query = commandValue.callAPIServerUACPolicyQuery.clone() as HashMap<String, Any>
            this@HFCSDKManager.getUACPolicyFromAPIServer(
                { emitter.onSuccess(it) },
                { emitter.onError(it) }
            )
        }
        // If no response arrives within 2 seconds, the Single fails with a TimeoutException, which
        // the doOnError handler reports as byAPIServerTimeOut.
        val policyObservable: Single<JSONObject> = Single.create(policySource).timeout(2, TimeUnit.SECONDS)
            .doOnSuccess(object : Consumer<JSONObject> {
                override fun accept(response: JSONObject) {
                    CallLog.LOGI(
                        TAG,
                        "getUACPolicyFromAPIServer : get Value from BIZ success"
                    )
                    val resultOBJ = response
                    // Only apiResponseCode 200 leads on to config parsing and registration. Any
                    // other code is reported as an API failure carrying the response's
                    // apiErrorCode.
                    if (resultOBJ.getInt("apiResponseCode") == 200) {
                        if (parseCallConfigFromJson(resultOBJ)) {
                            var isNeedUnregisterOrFailHandlingCall = true
                            // For an incoming flow, a push that is older than the configured TTL
                            // when the server handled the request fails the receive flow instead
                            // of registering.
                            if (ReceiveCallVO.receiveCallProcessing) {
                                val eventTime =
                                    resultOBJ.getString("eventTime")
                                val pushSendingTime =
                                    ReceiveCallVO.pushSendingTime
                                // If either timestamp is missing, the delay check is skipped and
                                // registration goes ahead.
                                if (!eventTime.isNullOrEmpty() && !pushSendingTime.isNullOrEmpty()) {

                                    val sdf = SimpleDateFormat(
                                        "yyyy-MM-dd'T'HH:mm:ssZ"
                                    )
                                    val eventTimeDate = sdf.parse(eventTime)
                                    val pushSendingTimeDate = sdf.parse(pushSendingTime)
                                    // Example: with pushTTL 10 the limit is 10000 ms. A push sent
                                    // at 10:00:00+0900 with eventTime 10:00:12+0900 gives a diff
                                    // of 12000, which reaches the limit, so the flow fails with
                                    // byPushDelayed and registration is skipped.
                                    val diff = eventTimeDate.time - pushSendingTimeDate.time
                                    if (diff >= (mCallManagerInstance?.callConfig as HFCCallAPIConfig).pushTTL * 1000L
                                    ) {
                                        onUACPolicyAPIRequestFail(
                                            accountUUID,
                                            CodeSender.UNKNOWN,
                                            -1,
                                            byPushDelayed = true,
                                            byAPIServerTimeOut = false
                                        )
                                        isNeedUnregisterOrFailHandlingCall = false
                                    }
                                }
                            }
                            if (isNeedUnregisterOrFailHandlingCall) {
                                mCallManagerInstance?.let {
                                    CallLog.LOGI(
                                        TAG,
                                        "register ----------------------------------"
                                    )
                                    // Registration uses the token and domain from the policy
                                    // response. A false return is handled like a policy failure;
                                    // later registration outcomes come through onRegistered or
                                    // onRegisterFail.
                                    if (!it.register(
                                            commandValue,
                                            resultOBJ.getString("sproxyToken"),
                                            resultOBJ.getString("sproxyDomain"),
                                            instantDisplayName
                                        )
                                    ) {
                                        onUACPolicyAPIRequestFail(
                                            accountUUID,
                                            CodeSender.UNKNOWN,
                                            -1,
                                            byPushDelayed = false,
                                            byAPIServerTimeOut = false
                                        )
                                    }
                                }
                            }
                        } else {
                            CallLog.LOGE(
                                TAG,
                                "parseCallConfigFromJson Fail"
                            )
                            onUACPolicyAPIRequestFail(
                                accountUUID,
                                CodeSender.UNKNOWN,
                                -1,
                                byPushDelayed = false,
                                byAPIServerTimeOut = false
                            )
                        }
                    } else {
                        onUACPolicyAPIRequestFail(
                            accountUUID,
                            CodeSender.API,
                            resultOBJ.getInt("apiErrorCode"),
                            byPushDelayed = false,
                            byAPIServerTimeOut = false
                        )
                    }
                }
            })
            .doOnError(object : Consumer<Throwable> {
                // byAPIServerTimeOut is true only for the 2-second timeout. Any other error,
                // including an exception thrown while handling a successful response, is reported
                // without it.
                override fun accept(e: Throwable) {
                    CallLog.LOGE(
                        TAG,
                        "getUACPolicyFromAPIServer Fail"
                    )
                    onUACPolicyAPIRequestFail(
                        accountUUID,
                        CodeSender.UNKNOWN,
                        -1,
                        byPushDelayed = false,
                        byAPIServerTimeOut = (e is TimeoutException)
                    )
                }
            })
        nrtcDisposable =
            policyObservable.subscribeBy(
                onError = {
                    CallLog.LOGE(TAG, "getUACPolicyFromAPIServer error")
                    onUACPolicyAPIRequestFail(
                        accountUUID,
                        CodeSender.UNKNOWN,
                        -1,
                        byPushDelayed = false,
                        byAPIServerTimeOut = false
                    )
                }
            )

        CallLog.LOGI(TAG, "getUACPolicyFromAPIServer : get Value from BIZ finish -------------")
        return true
    }

    /**
     * Builds the PUT body from every entry of the static HTTPSService.query, so the caller must
     * fill that map first. The request runs on the AsyncTask thread pool, and its outcome reaches
     * completable or error.
     */
    private fun getUACPolicyFromAPIServer(
        completable: (JSONObject) -> Unit,
        error: (Throwable) -> Unit
    ) {
        if (getSDKServerType() != ServerType.PROD)
            CallLog.LOGI(TAG, "getUACPolicyFromAPIServer query : ${HTTPSService.query}")
        // Content-Type is written into the shared header map on every request.
        HTTPSService.header.put("Content-Type", "application/json")
        val task = HTTPSService(mContext, completable, error)
        val formData = JSONObject()
        for ((key, value) in HTTPSService.query) {
            formData.put(key, value)
        }
        task.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            BizMethod.PUT,
            formData.toString(),
            "/wfcall/v1/sdk/uacpolicy",
            "HFC_BIZAPI_TYPE_CALL_UACPOLICY",
            ""
        )
    }

    /**
     * Has the same request shape as getUACPolicyFromAPIServer, sent to the push-statistics path
     * with its own type tag.
     */
    private fun setPushReceivedToAPIServer(
        completable: (JSONObject) -> Unit,
        error: (Throwable) -> Unit
    ) {
        if (getSDKServerType() != ServerType.PROD)
            CallLog.LOGI(TAG, "setPushReceivedToAPIServer query : ${HTTPSService.query}")
        HTTPSService.header.put("Content-Type", "application/json")
        val task = HTTPSService(mContext, completable, error)
        val formData = JSONObject()
        for ((key, value) in HTTPSService.query) {
            formData.put(key, value)
        }
        task.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            BizMethod.PUT,
            formData.toString(),
            "/wfcall/v1/sdk/stat/push",
            "HFC_BIZAPI_TYPE_CALL_STAT_PUSH",
            ""
        )
    }

    /**
     * Reads every field before building the config, so a missing key, a wrong type or a non-string
     * codec entry throws. The exception is caught and the method returns false without calling
     * setCallConfig.
     */
    private fun parseCallConfigFromJson(resultOBJ: JSONObject): Boolean {
        try {
            if (getSDKServerType() != ServerType.PROD)
                CallLog.LOGI(
                    TAG,
                    "parseCallConfigFromJson resultOBJ : $resultOBJ"
                )

            val initConfigOBJ = resultOBJ.getJSONObject("initConfig")
            val pushTTLsec = initConfigOBJ.getInt("pushTTL")
            val networkPolicyOBJ = initConfigOBJ.getJSONObject("networkPolicy")
            val voiceQosOBJ = networkPolicyOBJ.getJSONObject("VoiceQoS")
            val voiceQosJBMPreset = voiceQosOBJ.getInt("jbmPreset")
            val voiceQosPTime = voiceQosOBJ.getInt("ptime")
            // timeoutFirst becomes the re-invite timeout and timeoutSecond becomes the call-close
            // timeout.
            val reInviteCallRetrySEC = networkPolicyOBJ.getInt("timeoutFirst")
            val closeCallRetrySEC = networkPolicyOBJ.getInt("timeoutSecond")
            val dtls = initConfigOBJ.getBoolean("dtls")
            val videoCodec = initConfigOBJ.getJSONArray("videoCodec")
            val voiceCodec = initConfigOBJ.getJSONArray("voiceCodec")
            val callConfig = HFCCallAPIConfig().apply {
                this.pushTTL = pushTTLsec
                this.videoCodecList = ArrayList<String>().apply {
                    for (i in 0 until videoCodec.length()) {
                        add(videoCodec.get(i) as String)
                    }
                }
                this.voiceCodecList = ArrayList<String>().apply {
                    for (i in 0 until voiceCodec.length()) {
                        add(voiceCodec.get(i) as String)
                    }
                }
                this.voiceQosJBMPreset = voiceQosJBMPreset
                this.voiceQosPTime = voiceQosPTime
                this.timeoutForReInviteSec = reInviteCallRetrySEC
                this.timeoutForCallCloseSec = closeCallRetrySEC
                this.dtls = dtls
            }
            mCallManagerInstance?.setCallConfig(callConfig)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * An outgoing flow with a UUID takes precedence over an incoming one, and with neither active
     * the failure is dropped. byPushDelayed is used only for incoming flows, and
     * byAPIServerTimeOut only for outgoing ones.
     */
    private fun onUACPolicyAPIRequestFail(
        accountUUID: String,
        sender: CodeSender,
        code: Int,
        byPushDelayed: Boolean,
        byAPIServerTimeOut: Boolean
    ) {
        CallLog.LOGI(
            TAG,
            "onUACPolicyAPIRequestFail"
        )
        if (PlaceCallVO.placeCallProcessing && !PlaceCallVO.placeCallUUID.isNullOrEmpty()) {
            notifyPlaceCallFail(accountUUID, sender, code, byAPIServerTimeOut)
        } else if (ReceiveCallVO.receiveCallProcessing) {
            notifyReceiveCallFail(accountUUID, sender, code, byPushDelayed)
        }
    }

    /**
     * Builds one JSON body from the call's statistics and sends it with PUT. callType is MT for
     * incoming calls and MO otherwise. ratHistory and mediaStats go in as JSON values, while
     * mediaHistory is sent as a string.
     */
    private fun sendCallStatisticsToAPIServer(
        sipCallID: String?,
        myMDN: String,
        isIncoming: Boolean,
        ratHistory: JSONArray,
        mediaStats: JSONObject,
        mediaHistory: JSONObject,
        completable: (JSONObject) -> Unit,
        error: (Throwable) -> Unit
    ) {
        JSONObject().apply {
            this.put(HFCInsightInfo.myMDN, myMDN)
            this.put(HFCInsightInfo.sipCallID, sipCallID)
            this.put(HFCInsightInfo.callType, (if (isIncoming) "MT" else "MO"))
            this.put(HFCInsightInfo.ratHistory, ratHistory)
            this.put(HFCInsightInfo.mediaStats, mediaStats)
            this.put(HFCInsightInfo.mediaHistory, mediaHistory.toString())
            // The full body is logged only outside PROD.
            if (getSDKServerType() != ServerType.PROD) CallLog.LOGI(
                TAG,
                "sendCallStatisticsToAPIServer : ${Calendar.getInstance().time} formData : $this"
            )
            HTTPSService(
                mContext,
                completable,
                error
            ).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                BizMethod.PUT,
                this.toString(),
                "/wfcall/v1/sdk/stat/call/",
                "HFC_BIZAPI_TYPE_CALL_STAT_CALL"
            )
        }
    }

    /**
     * Removes every pending runnable on mainHandler: the place and receive watchdogs, the
     * incoming-call timeout, queued automatic declines and any fallback disconnect events not yet
     * delivered.
     */
    private fun removeDelayedMessage() {
        CallLog.LOGI(TAG, "removeDelayedMessage")
        mainHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Delivers the outcome of the re-invite started by setCallHold, forwarded to the app as it
     * arrives.
     */
    override fun onCallHoldState(
        accountUUID: String,
        callUUID: String,
        callHold: Boolean,
        isLocal: Boolean,
        success: Boolean
    ) {
        CallLog.LOGI(
            TAG,
            "REINVITE:HOLD - onCallHoldState - reInvite completed"
        )
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallHoldState start"
        )
        sdkToAPPCB.onCallHoldState(
            HoldState().apply {
                this.accountUUID = accountUUID
                this.callUUID = callUUID
                this.holdState = callHold
                this.isLocal = isLocal
                this.success = success
            }
        )
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallHoldState finish"
        )
    }

    override fun onCallConnected(accountUUID: String, callUUID: String) {
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallConnected start"
        )
        // Stored for onIPChanged, which re-invites the active account when the network changes.
        this@HFCSDKManager.activeAccountUUID = accountUUID
        this@HFCSDKManager.activeCallUUID = callUUID
        sdkToAPPCB.onCallConnected(
            Connected().apply {
                this.accountUUID = accountUUID
                this.callUUID = callUUID
            }
        )
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallConnected finish"
        )
        // Once the call connects, the incoming-call timeout and any registration watchdogs still
        // pending are cancelled.
        removeDelayedMessage()
        // IP monitoring starts only when a context exists, and ipChangedHandler is created only if
        // monitoring actually started.
        if (mContext != null && IPChangeMonitor.startIPChangeMonitoring(mContext, this)) {
            ipChangedHandler = Handler(Looper.getMainLooper())
        }
    }

    override fun onCallConnecting(accountUUID: String, callUUID: String) {
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallConnecting start"
        )
        sdkToAPPCB.onCallConnecting(
            Connecting().apply {
                this.accountUUID = accountUUID
                this.callUUID = callUUID
            }
        )
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallConnecting finish"
        )
    }

    override fun onCallDialing(accountUUID: String, callUUID: String, sipCallID: String) {
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallDialing start"
        )
        sdkToAPPCB.onCallDialing(
            Dialing().apply {
                this.accountUUID = accountUUID
                this.callUUID = callUUID
                this.sipCallID = sipCallID
            }
        )
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallDialing finish"
        )
        // Dialing ends the outgoing setup. Clearing PlaceCallVO lets hangupCall through again and
        // makes the 5-second watchdog from onRegistered do nothing.
        donePlaceCall()
    }

    override fun onCallProgress(
        accountUUID: String,
        callUUID: String,
        networkRingBackTone: Boolean?
    ) {
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallProgress start - networkRingBackTone: $networkRingBackTone"
        )
        sdkToAPPCB.onCallProgress(
            Progress().apply {
                this.accountUUID = accountUUID
                this.callUUID = callUUID
                this.playNetworkRingBackTone = networkRingBackTone
            }
        )
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallProgress finish"
        )
    }

    override fun onCallRinging(
        accountUUID: String,
        callUUID: String,
        networkRingBackTone: Boolean?
    ) {
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallRinging start - NetworkRingbackTone: $networkRingBackTone"
        )
        sdkToAPPCB.onCallRinging(
            Ringing().apply {
                this.accountUUID = accountUUID
                this.callUUID = callUUID
                this.playNetworkRingBackTone = networkRingBackTone
            }
        )
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallRinging finish"
        )
    }

    /**
     * Only logs; IP-change re-invites report nothing to the app.
     */
    override fun onCallIPChangedReInviteCompleted(accountUUID: String, callUUID: String) {
        CallLog.LOGI(
            TAG,
            "REINVITE:IP - onCallIPChangedReInviteCompleted"
        )
    }

    override fun onCallIncoming(
        accountUUID: String,
        myMDN: String,
        callUUID: String,
        sipCallID: String,
        callerDisplayName: String,
        callerMDN: String,
        inComingMDN: String,
        isVideoCall: Boolean,
        isAnonymousCall: Boolean
    ) {
        // While an outgoing flow is pending, any incoming call is hidden from the app. When a
        // place command is saved, the incoming call is also declined 100 ms later with reason 8.
        with(PlaceCallVO) {
            if (placeCallProcessing) {
                if (savedPlaceCallCommand != null) {
                    mainHandler!!.postDelayed(
                        {
                            CallLog.LOGI(TAG, "onCallIncoming 발신중 수신 -> 수신 콜 거절")
                            doDeclineCall(
                                HangupCall().apply {
                                    this.accountUUID = accountUUID
                                    this.callUUID = callUUID
                                    this.reason = 8
                                }
                            )
                        },
                        100
                    )
                }
                return
            }
        }
        with(ReceiveCallVO) { // 인입전화 자동 수신거절 by callAPIServerSTATPushQuery
            if (receiveCallProcessing) {
                savedReceiveCallCommand?.let { receiveCall ->
                    if (receiveCall.callAPIServerSTATPushQuery[HFC_API_STATPUSH_QUERY_KEY.ignore] as Boolean) {
                        // The automatic decline is driven by the ignore flag in the saved
                        // statistics query. ignoreCode becomes the reason: "603" gives 603, and a
                        // non-numeric code gives 0.
                        val ignoreCode =
                            receiveCall.callAPIServerSTATPushQuery[HFC_API_STATPUSH_QUERY_KEY.ignoreCode] as String
                        mainHandler!!.postDelayed(
                            {
                                CallLog.LOGI(TAG, "onCallIncoming ignored - ignoreCode : $ignoreCode")
                                doDeclineCall(
                                    HangupCall().apply {
                                        this.accountUUID = accountUUID
                                        this.callUUID = callUUID
                                        this.reason = ignoreCode.toIntOrNull() ?: 0
                                    }
                                )
                            },
                            100
                        )
                        // The receive flow ends here, so the 1-second watchdog from onRegistered
                        // finds nothing to fail.
                        doneReceiveCall()
                        return
                    }
                }
            }
        }
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallIncoming start - callerDisplayName : $callerDisplayName, callerMDN : $callerMDN"
        )
        sdkToAPPCB.onCallIncoming(
            Incoming().apply {
                this.accountUUID = accountUUID
                this.callUUID = callUUID
                this.sipCallID = sipCallID
                this.callerDisplayName = callerDisplayName
                this.callerMDN = callerMDN
                this.isAnonymousCall = isAnonymousCall
                this.inComingMDN = inComingMDN
                this.isVideoCall = isVideoCall
            }
        )
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallIncoming finish")

        // An unanswered incoming call is hung up with reason 0 after 63000 ms, unless
        // removeDelayedMessage runs first on connect or disconnect.
        mainHandler?.postDelayed(
            {
                CallLog.LOGI(TAG, "doDeclineCall by T.O 60 sec")
                doHangupCall(
                    HangupCall().apply {
                        this.accountUUID = accountUUID
                        this.callUUID = callUUID
                        this.reason = 0
                    }
                )
            },
            63000
        )
        // As on the ignore path, clearing the flow stops the 1-second receive watchdog from
        // reporting a failure.
        doneReceiveCall()
    }

    /**
     * Unregistration results are not acted on.
     */
    override fun onUnRegistered(accountUUID: String) {
    }

    override fun onUnRegisterFail(accountUUID: String) {
    }

    /**
     * Uses the same precedence as onUACPolicyAPIRequestFail: an outgoing flow with a UUID first,
     * otherwise an incoming flow, otherwise nothing.
     */
    override fun onRegisterFail(accountUUID: String) {
        CallLog.LOGI(TAG, "onRegisterFail")
        if (PlaceCallVO.placeCallProcessing && !PlaceCallVO.placeCallUUID.isNullOrEmpty()) {
            notifyPlaceCallFail(accountUUID, CodeSender.UNKNOWN, -1, false)
        } else if (ReceiveCallVO.receiveCallProcessing) {
            notifyReceiveCallFail(accountUUID, CodeSender.UNKNOWN, -1, false)
        }
    }

    override fun onRegistered(accountUUID: String) {
        with(PlaceCallVO) {
            if (placeCallProcessing && !placeCallUUID.isNullOrEmpty()) {
                // The outgoing call is placed only now, after registration. Its return value is
                // not checked; the watchdog below covers a call that never reaches dialing.
                savedPlaceCallCommand?.let { this@HFCSDKManager.doPlaceCall(it) }
                // After 5000 ms, a flow still marked as processing (onCallDialing never arrived)
                // is failed: the account is unregistered, the app is told, and the pending call is
                // torn down. The flag is read when the timer fires.
                mainHandler!!.postDelayed({
                    if (placeCallProcessing) {
                        CallLog.LOGW(TAG, "unregister by placeCall Delay")
                        val unRegisterCommand = UnRegister()
                        unRegisterCommand.accountUUID = accountUUID
                        mCallManagerInstance?.unRegister(
                            unRegisterCommand
                        )
                        // Captured before notifyPlaceCallFail, because that call resets
                        // PlaceCallVO and clears placeCallUUID.
                        val pendingCallUUID = placeCallUUID
                        this@HFCSDKManager.notifyPlaceCallFail(
                            accountUUID,
                            CodeSender.UNKNOWN,
                            -1,
                            byAPIServerTimeOut = false
                        )
                        this@HFCSDKManager.mCallManagerInstance?.destroyPeerConnectionAndDeleteCall(
                            accountUUID,
                            pendingCallUUID
                        )
                    }
                }, 5000)
            }
        }

        with(ReceiveCallVO) {
            if (receiveCallProcessing) {
                // An incoming flow gets 1000 ms after registration for onCallIncoming to arrive.
                // Otherwise the account is unregistered and the receive fails. The flag is read
                // when the timer fires, not when it is posted.
                mainHandler!!.postDelayed({
                    if (receiveCallProcessing) {
                        CallLog.LOGW(TAG, "unregister by receiveCall Delay")
                        val unRegisterCommand = UnRegister()
                        unRegisterCommand.accountUUID = accountUUID
                        mCallManagerInstance?.unRegister(
                            unRegisterCommand
                        )
                        notifyReceiveCallFail(
                            accountUUID,
                            CodeSender.UNKNOWN,
                            -1,
                            byPushDelayed = false
                        )
                    }
                }, 1000)
            }
        }
    }

    override fun onCallNetworkQuality(
        accountUUID: String,
        callUUID: String,
        networkQuality: Int,
        reserved: Long
    ) {
        val curNetworkQuality = CallNetworkQuality().apply {
            this.accountUUID = accountUUID
            this.callUUID = callUUID
            // Codes 1, 2 and 3 map to GOOD, NORMAL and BAD; any other value, e.g. 0 or 4, maps to
            // WORST.
            this.networkQuality =
                when (networkQuality) {
                    1 -> NetworkQuality.GOOD
                    2 -> NetworkQuality.NORMAL
                    3 -> NetworkQuality.BAD
                    else -> NetworkQuality.WORST
                }
        }
        // Only changes are forwarded. Starting from UNKNOWN, reports 2, 2, 3 reach the app as
        // NORMAL and then BAD.
        if (previousNetworkQuality != curNetworkQuality.networkQuality) {
            CallLog.LOGI(
                TAG,
                " NetworkQuality change ${previousNetworkQuality.name} -> ${curNetworkQuality.networkQuality.name}"
            )
            previousNetworkQuality = curNetworkQuality.networkQuality
            sdkToAPPCB.onCallNetworkQuality(curNetworkQuality)
        }
    }

    private fun doneReceiveCall() {
        ReceiveCallVO.reset()
    }

    private fun donePlaceCall() {
        PlaceCallVO.reset()
    }

    private fun notifyPlaceCallFail(
        accountUUID: String,
        sender: CodeSender,
        code: Int,
        byAPIServerTimeOut: Boolean
    ) {
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI notifyPlaceCallFail start"
        )
        CallLog.LOGI(
            TAG,
            "notifyPlaceCallFail callUUID: ${PlaceCallVO.placeCallUUID}"
        )
        sdkToAPPCB.onPlaceCallFail(
            PlaceCallFail().apply {
                this.accountUUID = accountUUID
                this.callUUID = PlaceCallVO.placeCallUUID
                this.causeCodeSender = sender
                this.causeCode = code
                // or does not short-circuit, so the IP check and its logging always run. The
                // result is true when the IP pair has changed since placeCall or the policy
                // request timed out.
                this.byNetworkProblem =
                    checkCallFailOrDisconnectedByNetworkProblem() or byAPIServerTimeOut
            }
        )
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI notifyPlaceCallFail finish"
        )
        // The baseline is cleared and the flow reset only after the callback, because
        // PlaceCallFail reads placeCallUUID from PlaceCallVO.
        networkTracePair =
            Pair(String(), String())
        donePlaceCall()
    }

    /**
     * Unlike the place failure, no call UUID is reported, since ReceiveCallVO holds none.
     */
    private fun notifyReceiveCallFail(
        accountUUID: String,
        sender: CodeSender,
        code: Int,
        byPushDelayed: Boolean
    ) {
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI notifyReceiveCallFail start"
        )
        sdkToAPPCB.onReceiveCallFail(
            ReceiveCallFail().apply {
                this.accountUUID = accountUUID
                this.causeCodeSender = sender
                this.causeCode = code
                this.byPushDelayed = byPushDelayed
            }
        )
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI notifyReceiveCallFail finish"
        )
        doneReceiveCall()
    }

    override fun onCallDisConnecting(accountUUID: String, callUUID: String) {
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallDisConnecting start"
        )
        sdkToAPPCB.onCallDisConnecting(
            DisConnecting().apply {
                this.accountUUID = accountUUID
                this.callUUID = callUUID
            }
        )
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallDisConnecting finish"
        )
    }

    override fun onCallDisConnected(
        accountUUID: String,
        callUUID: String,
        sipCallID: String?,
        myMDN: String,
        isIncoming: Boolean,
        ratHistory: JSONArray,
        mediaStats: JSONObject,
        mediaHistory: JSONObject,
        lastStatusCode: Int,
        paramValue: ReasonValue,
        isCallClosedByRTPTimeOut: Boolean,
        wasThisCallConnected: Boolean
    ) {
        // Active IDs are cleared first, so a later onIPChanged passes an empty account ID.
        activeAccountUUID = ""
        activeCallUUID = ""
        // Uploads statistics for the ended call with a 2-second timeout; the outcome is only
        // logged.
        nrtcDisposable?.dispose()
        val statisticsSource = SingleOnSubscribe<JSONObject> { emitter ->
            this.sendCallStatisticsToAPIServer(
                sipCallID,
                myMDN,
                isIncoming,
                ratHistory,
                mediaStats,
                mediaHistory,
                { emitter.onSuccess(it) },
                { emitter.onError(it) }
            )
        }

        val statisticsObservable: Single<JSONObject> = Single.create(statisticsSource)
            .timeout(2, TimeUnit.SECONDS)
            .doOnSuccess(object : Consumer<JSONObject> {
                override fun accept(response: JSONObject) {
                    CallLog.LOGI(
                        TAG,
                        "sendCallStatisticsToAPIServer finish - success"
                    )
                }
            })
            .doOnError(object : Consumer<Throwable> {
                override fun accept(e: Throwable) {
                    CallLog.LOGW(
                        TAG,
                        "sendCallStatisticsToAPIServer finish - fail"
                    )
                }
            })
        nrtcDisposable =
            statisticsObservable.subscribeBy(
                onError = {
                    CallLog.LOGW(
                        TAG,
                        "sendCallStatisticsToAPIServer finish - error"
                    )
                }
            )

        val callReaseon = DisConnected().apply {
            this.accountUUID = accountUUID
            this.callUUID = callUUID
            this.isIncoming = isIncoming
            this.sipCode = lastStatusCode
            // Maps the numeric sender from the call manager; codes not listed, e.g. 1 or 11,
            // become UNKNOWN.
            this.causeCodeSender = when (paramValue.sender) {
                0 -> CodeSender.Q850
                4 -> CodeSender.SIP
                5 -> CodeSender.WFC
                6 -> CodeSender.USER
                7 -> CodeSender.RTP
                8 -> CodeSender.eHRPD
                9 -> CodeSender.Power
                10 -> CodeSender.ETC
                else -> CodeSender.UNKNOWN
            }
            this.causeCode = paramValue.causeCode
            this.causeText = paramValue.causeText
            // Example: an outgoing call that never connected and ended with sipCode 503 is flagged
            // as a network problem even when the IP pair is unchanged.
            if (!isIncoming) {
                if (wasThisCallConnected) {
                    //status code가 503이여도 연결되고 난후 RTP T.O 호출은 네트워크에 problem이 있습니다
                    this.byNetworkProblem = isCallClosedByRTPTimeOut
                } else {
                    //연결되지 않음 RTP T.O상관없이 네트워크에 problem이 있습니다
                    this.byNetworkProblem =
                        checkCallFailOrDisconnectedByNetworkProblem() || (this.sipCode == 503)
                }
            } else {
                // 수신전화는 RTP에서만 isCallClosedByNetwork판단합니다
                this.byNetworkProblem = isCallClosedByRTPTimeOut
            }
        }
        CallLog.LOGI(
            TAG,
            "FEEDBACK_TO_UI onCallDisConnected incoming: $isIncoming lastStatusCode : $lastStatusCode reason : ${paramValue.causeCode}, " +
                    "${paramValue.causeText} byNetworkProblem : ${callReaseon.byNetworkProblem} start"
        )
        sdkToAPPCB.onCallDisConnected(callReaseon)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallDisConnected finish")
        // Pending timers are cleared after the app is notified; this also cancels the
        // incoming-call timeout and any watchdogs.
        removeDelayedMessage()
        // Account teardown happens only when this was the last SIP call on the account. The
        // account is unregistered, IP monitoring is stopped, and the network baseline and quality
        // are reset for the next call.
        if (!mCallManagerInstance?.bExistSIPCall(accountUUID)!!) {
            val unRegisterCommand = UnRegister()
            unRegisterCommand.accountUUID = accountUUID
            unRegister(
                unRegisterCommand
            )
            ipChangedHandler?.removeCallbacksAndMessages(null)
            IPChangeMonitor.cancelIPChangeMonitoring()
            networkTracePair = Pair(String(), String())
            previousNetworkQuality = NetworkQuality.UNKNOWN
        }
        // Both flows are reset unconditionally, even when other calls remain on the account.
        donePlaceCall()
        doneReceiveCall()
    }

    override fun onRecordStateChanged(
        accountUUID: String,
        callUUID: String,
        type: Int,
        status: Int,
        uri: Uri?,
        duration: Long
    ) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onRecordStateChanged start")
        sdkToAPPCB.onRecordStateChanged(
            RecordStateChanged().apply {
                this.accountUUID = accountUUID
                this.callUUID = callUUID
                this.type = type
                this.status = status
                this.uri = uri
                this.duration = duration
            }
        )
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onRecordStateChanged finish")
    }

    /**
     * Forwards the part of the dial string still to be sent; the app resumes it with
     * postDialContinue.
     */
    override fun onPostDialWait(accountUUID: String, callUUID: String, postDialStr: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onPostDialWait start")
        sdkToAPPCB.onPostDialWait(
            PostDialWait().apply {
                this.accountUUID = accountUUID
                this.callUUID = callUUID
                this.remainingPostDialSequence = postDialStr
            }
        )
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onPostDialWait finish")
    }

    fun postDialContinue(commandValue: PostDialContinue): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK postDialContinue start")
        val retVal = mCallManagerInstance?.postDial(commandValue) ?: false
        CallLog.LOGI(TAG, "COMMAND_TO_SDK postDialContinue finish")
        return retVal
    }

    fun sendDTMF(commandValue: SendDTMF): Boolean {
        CallLog.LOGI(TAG, "COMMAND_TO_SDK sendDTMF start")
        val retVal = mCallManagerInstance?.sendDTMF(commandValue) ?: false
        CallLog.LOGI(TAG, "COMMAND_TO_SDK sendDTMF finish")
        return retVal
    }

    fun setCallHold(commandValue: CallHold): Boolean {
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK setCallHold start"
        )
        // Hold is requested as a re-invite with ipChanged false, and the result arrives later
        // through onCallHoldState.
        val retVal = mCallManagerInstance?.let {
            it.reInviteCall(
                ReInviteCall().apply {
                    this.accountUUID = commandValue.accountUUID
                    this.callUUID = commandValue.callUUID
                    this.ipChanged = false
                    this.callHold = commandValue.callHold
                }
            )
        } ?: false
        CallLog.LOGI(
            TAG,
            "COMMAND_TO_SDK setCallHold finish"
        )
        return retVal
    }

    fun setNRTCTXMute(commandValue: NRTCTXMute) =
        (mCallManagerInstance?.setNRTCTXMute(commandValue) ?: run { false }).also {
            CallLog.LOGI(TAG, "setNRTCTXMute retVal: $it")
        }

    /**
     * Without a call manager this returns true, while the other commands return false.
     */
    fun setRATStatus(commandValue: RATStatus) =
        mCallManagerInstance?.setRATStatus(commandValue) ?: run { true }

    private fun unRegister(commandValue: UnRegister) {
        CallLog.LOGI(
            TAG,
            "unRegister start"
        )
        // The call manager is skipped when accountUUID is missing.
        if (commandValue.accountUUID.isNullOrEmpty()) {
            CallLog.LOGI(TAG, "accountUUID is null or empty")
            return
        }
        mCallManagerInstance?.unRegister(commandValue)
        CallLog.LOGI(
            TAG,
            "unRegister finish"
        )
    }

    /**
     * Triggered by IPChangeMonitor while monitoring runs, between onCallConnected and the last
     * disconnect on the account. The re-invite uses activeAccountUUID.
     */
    override fun onIPChanged() {
        mCallManagerInstance?.let {
            CallLog.LOGI(
                TAG,
                "REINVITE:IP - Start reInviteCall-------"
            )
            it.reInviteCall(activeAccountUUID)
        }
    }

    private fun checkCallFailOrDisconnectedByNetworkProblem(): Boolean {
        val now = IPChangeMonitor.getCurrentIP(mContext)
        CallLog.LOGI(
            TAG,
            "CHK_NET ${networkTracePair.first} : ${networkTracePair.second}"
        )
        CallLog.LOGI(
            TAG,
            "CHK_NET ${now.first} : ${now.second}"
        )
        // Pair equality compares both components, so a change in either one counts as a network
        // problem.
        return networkTracePair != now
    }

    companion object {
        private var sInstance: HFCSDKManager? = null
        var SDK_LOCAL_SERVER_DOMAIN = ""
        var SDK_LOCAL_SERVER_TOKEN = ""

        fun getInstance(
            context: Context?,
            sdkToAPPCB: IHFCSDKToAPPCallBack,
            logListener: INrtcLogListener?
        ): HFCSDKManager {
            // Later calls return the existing instance and ignore their arguments.
            if (sInstance == null) {
                sInstance = HFCSDKManager(context, sdkToAPPCB, logListener)
            }
            return sInstance!!
        }
    }
}
