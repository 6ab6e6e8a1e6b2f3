/*
 * Connects the SDK layer to PJSIP accounts and calls for one service type, NUGU or HFC, which is
 * fixed when the single instance is created. Command methods look up an account in accountMap by
 * UUID and then a call in that account's callMap. They cast to the service's own command, call and
 * info types, act, and report success as a Boolean; exceptions are logged and turned into false or
 * null. Accounts built in register get this instance as their callback, so PJSIP events return
 * through the override methods, which translate them and forward them to the SDK callback. The
 * expected order is getInstance, createAccount, setCallConfig, register, then the call commands;
 * deleteAccount tears the library down again.
 */
package com.skt.nrtc.manager

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.skt.nrtc.manager.common.HFCCallAPIConfig
import com.skt.nrtc.manager.common.ICallAPIConfig
import com.skt.nrtc.manager.common.NCCCauseCode
import com.skt.nrtc.manager.common.NUGUCallAPIConfig
import com.skt.nrtc.manager.common.ReasonValue
import com.skt.nrtc.manager.common.ServerType
import com.skt.nrtc.manager.common.getSDKServerType
import com.skt.nrtc.manager.common.SDKServerType
import com.skt.nrtc.manager.common.makeReasonHeaderStr
import com.skt.nrtc.manager.common.makeSKTByeCauseHeaderStr
import com.skt.nrtc.manager.common.parseReasonHeader
import com.skt.nrtc.pjsip.account.HFCAccount
import com.skt.nrtc.pjsip.account.HFCAccountInfo
import com.skt.nrtc.pjsip.account.IAccountToManagerCB
import com.skt.nrtc.pjsip.account.IServiceAccount
import com.skt.nrtc.pjsip.account.NUGUAccount
import com.skt.nrtc.pjsip.account.NUGUAccountInfo
import com.skt.nrtc.pjsip.call.HFCCall
import com.skt.nrtc.pjsip.call.HFCCallInfo
import com.skt.nrtc.pjsip.call.ICallToCallManagerCB
import com.skt.nrtc.pjsip.call.ISIPCall
import com.skt.nrtc.pjsip.call.ISIPCallInfo
import com.skt.nrtc.pjsip.call.MediaDirection
import com.skt.nrtc.pjsip.call.NUGUCall
import com.skt.nrtc.pjsip.call.NUGUCallInfo
import com.skt.nrtc.pjsip.conference.IConferenceToManagerCB
import com.skt.nrtc.pjsip.conference.NUGUConferenceInfo
import com.skt.nrtc.pjsip.manager.PJSIPEndPoint
import com.skt.nrtc.pjsip.manager.getInstance
import com.skt.nrtc.pjsip.manager.PJSIPManager
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.pjsip.util.Feature
import com.skt.nrtc.webrtc.manager.MediaConfig
import com.skt.nrtc.webrtc.util.WebRTCUtil
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import org.json.JSONObject
import org.nwebrtc.CapturerObserver
import org.nwebrtc.EglBase

/**
 * The instance serves a single svcType. Every when(svcType) below picks the NUGU or HFC branch,
 * and a command or callback of the other service's type makes its cast throw.
 */
class CallManager private constructor(private val context: Context?, private val svcType: SVCType,  private val callManagerToSDKManagerCB: ICallManagerToSDKManagerCB) :
    IAccountToManagerCB, ICallToCallManagerCB, IConferenceToManagerCB, IHFCRecordListener {
    /** CALL API 기본 설정 참조값 리턴
     * @return ICallAPIConfig
     */
    val callConfig: ICallAPIConfig?
        get() = callAPIConfig

    companion object{
        private var sInstance: CallManager? = null
        private var mContext: Context? = null

        /**
         * The instance is built on the first call only. Later calls overwrite mContext but return
         * the existing instance, so a different svcType or callback passed then has no effect.
         */
        fun getInstance(context: Context?,
                        svcType: SVCType,
                        cb:ICallManagerToSDKManagerCB): CallManager {
            mContext = context
            if (sInstance == null) {
                sInstance = CallManager(mContext, svcType, cb)
            }

            return sInstance!!
        }
    }

    /**
     * Written only by setCallConfig. register reads its two timeouts and NUGU placeCall reads its
     * ncbURL, so it must be set before those calls for its values to apply.
     */
    private var callAPIConfig: ICallAPIConfig? = null

    /**
     * Fetched and initialized in createAccount, started with libStart in register, then destroyed
     * and cleared in deleteAccount. Until createAccount runs, every ?. call on it does nothing.
     */
    private var mPJSIPManagerInstance: PJSIPManager? = null
    /**
     * Both handlers post to the main looper and exist only after createAccount. Post-dial DTMF has
     * its own handler, so onCallDisConnected can drop all of that work with
     * removeCallbacksAndMessages(null) without cancelling the delayed cleanup queued on
     * mainHandler.
     */
    private var mainHandler: Handler? = null
    private var postDialHandler: Handler? = null

    private var TAG: String = "SIPCALL_MANAGER: SIPCallManager"

    /**
     * Keyed by the UUID string that createAccount returns. The entry exists from createAccount on,
     * register attaches its sipAccount, unRegister sets that sipAccount back to null, and
     * deleteAccount removes the entry. A missing entry or sipAccount makes the usual !! throw,
     * which the command's catch turns into a false return.
     */
    private val accountMap = HashMap<String, IServiceAccount?>()
    /**
     * Set from createAccount's deviceMobile and copied into every account info built in register
     * and every call info built in placeCall.
     */
    var bMobilDevice = true

    /**
     * Set when a call connects and cleared when any call disconnects. ipChangeHandling and the
     * IP-change ICE callback act only on the account named here.
     */
    private var activeAccountUUID = ""
    private var activeCallUUID = ""

    /** Dial String 에서 mdn 값만 리턴한다.
     * @param dialString : dial string 정보.
     * @return MDN 정보
     */
    private fun getCalleeMDN(dialString: String): String {
        // Everything before the first ',' or ';' is the number. Example: "1234,56;78" splits into
        // ["1234", "56", "78"] and gives "1234". A string that starts with a separator has an
        // empty first element and yields "".
        val dialInfo = dialString.split(",",";")
        return if (dialInfo[0].isNotEmpty()) dialInfo[0] else ""
    }

    /** Dial String 에서 all sequence 값만 리턴한다.
     * @param dialString : dial string 정보.
     * @return 전체 Post Dial sequence 정보
     */
    private fun getPostDialSequence(mdn: String, dialString: String): String {
        // Returns the rest after the first occurrence of mdn, separators included, which is the
        // form processPostDial expects. For example, mdn "1234" in "1234,56;78" gives ",56;78". A
        // dial string with no separators gives "".
        return dialString.substringAfter(mdn)
    }

    /** IP Status Change하에서 활성화된 Call에 대한 re-invite를 수행한다.
     * @return
     */
    private fun ipChangeHandling(){
        CallLog.LOGI(TAG, "REINVITE:IP - Account Modify")
        // The calling thread is registered with the PJSIP endpoint before any account operation,
        // as in the other PJSIP-facing methods here.
        PJSIPEndPoint.getInstance()?.registerThread()
        try {
            val sipAccount = accountMap[activeAccountUUID]?.sipAccount
            if (sipAccount != null) {
                // The active account re-applies its own current config through modify, and then
                // the endpoint handles the IP change. If no account is active, the modify is
                // skipped but the endpoint step still runs.
                sipAccount.modify(sipAccount.accCfg)
            }
            PJSIPEndPoint.getInstance()?.ipChangedHandling()
        } catch (e: Throwable){
            CallLog.LOGE(TAG, "ipChangeHandling ${e.message}")
        }
    }

    /** 계정별 유지 상태에 대한 debug 로그를 출력한다.
     * @return
     */
    private fun printDEBUG() {
        // Each account's state is dumped only when the server type is not PROD. Every state
        // callback calls this method, so in PROD it only checks the server type.
        if (getSDKServerType() != ServerType.PROD) {
            for ((key, value) in accountMap) {
                CallLog.LOGI("SIPCALL_TRACE", "---------------------------------------------------")
                CallLog.LOGI("SIPCALL_TRACE", "accountMap key : $key")
                value?.sipAccount?.printDEBUG()
                CallLog.LOGI("SIPCALL_TRACE", "---------------------------------------------------")
            }
        }
    }


    /** Call Manager 내부의 유지 상태에 대하여 Post dial 정보를 처리한다.
     * @param accountUUID : 계정ID
     * @param callUUID : Call ID
     * @brief ',' 는 3초 후 DTMF 를 전송하고, ';' 는 USER 의 PostDialContinue() 요청을 기다린다.
     */
    private fun processPostDial(
        accountUUID: String, callUUID: String, dialContinue: Boolean, firstProcess: Boolean
    ) {
        // Runs only for outgoing calls (directionMO). It is called with firstProcess=true from
        // onCallConnected, with the user's choice and firstProcess=false from postDial, and by
        // itself after each chunk is sent. A missing account, call or call info throws on a !! and
        // is logged by the catch at the end.
        val call = accountMap[accountUUID]?.sipAccount!!.callMap[callUUID]
        val callInfo = call?.callInfo
        try {
            if (callInfo?.directionMO!!) {
                // A refusal from the user drops the rest of the sequence, so nothing more is sent
                // for this call.
                if (!dialContinue) {
                    callInfo.postDialSequence = null
                } else if (callInfo.postDialSequence != null) {
                    if (callInfo.postDialSequence?.isNotEmpty()!!) {
                        // A chunk led by ',' is sent after a fixed 3000 ms pause, with no user
                        // input needed.
                        if (callInfo.postDialSequence!!.startsWith(",")) {
                            // Worked example for ",56;78": the split gives ["", "56", "78"], so
                            // index 1 is the chunk "56".
                            val dtmfStr = callInfo.postDialSequence!!.split(",",";")[1]

                            // The sequence is trimmed now, before the delay, so it already points
                            // at the next chunk during the pause; substringAfter("56") leaves
                            // ";78".
                            callInfo.postDialSequence =
                                callInfo.postDialSequence!!.substringAfter(dtmfStr)

                            // DTMF 전송
                            postDialHandler?.postDelayed({
                                // The queued work runs on postDialHandler, so onCallDisConnected
                                // cancels it if the call ends within the 3000 ms. It builds the
                                // current service's DTMF command and goes through the public
                                // sendDTMF, which looks the call up again.
                                when(svcType) {
                                    SVCType.NUGU -> {
                                        val dtmf = NUGUCallCommand.SendDTMF()
                                        dtmf.accountUUID = accountUUID
                                        dtmf.callUUID = callUUID
                                        dtmf.DTMFStr = dtmfStr

                                        sendDTMF(dtmf)
                                    }
                                    SVCType.HFC -> {
                                        val dtmf = HFCCommand.SendDTMF()
                                        dtmf.accountUUID = accountUUID
                                        dtmf.callUUID = callUUID
                                        dtmf.DTMFStr = dtmfStr

                                        sendDTMF(dtmf)
                                    }
                                }

                                // DTMF 처리 후 post dial 처리.
                                if (callInfo.postDialSequence?.isNotEmpty()!!) {
                                    if (callInfo.postDialSequence!!.startsWith(",")) {
                                        processPostDial(accountUUID, callUUID, true, false)
                                    } else if (callInfo.postDialSequence!!.startsWith(";")) {
                                        val userNoti = callInfo.postDialSequence!!.split(",",";")[1]

                                        callManagerToSDKManagerCB.onPostDialWait(
                                            accountUUID,
                                            callUUID,
                                            userNoti
                                        )
                                    }
                                }
                            }, 3000)
                        } else if (callInfo.postDialSequence!!.startsWith(";")) {
                            // A ';' chunk needs the user's go-ahead. On the first pass, right
                            // after connect, this method only notifies the user. When postDial
                            // later calls back with dialContinue=true, the chunk is sent at once
                            // with no delay.
                            if (firstProcess) {
                                val userNoti = callInfo.postDialSequence!!.split(",",";")[1]

                                callManagerToSDKManagerCB.onPostDialWait(accountUUID, callUUID, userNoti)
                            } else {
                                // Example: ";78" yields the chunk "78", which is sent, and
                                // substringAfter("78") then leaves "", which ends the sequence.
                                val dtmfStr = callInfo.postDialSequence!!.split(",",";")[1]

                                when(svcType) {
                                    SVCType.NUGU -> {
                                        val dtmf = NUGUCallCommand.SendDTMF()
                                        dtmf.accountUUID = accountUUID
                                        dtmf.callUUID = callUUID
                                        dtmf.DTMFStr = dtmfStr

                                        sendDTMF(dtmf)
                                    }
                                    SVCType.HFC -> {
                                        val dtmf = HFCCommand.SendDTMF()
                                        dtmf.accountUUID = accountUUID
                                        dtmf.callUUID = callUUID
                                        dtmf.DTMFStr = dtmfStr

                                        sendDTMF(dtmf)
                                    }
                                }

                                callInfo.postDialSequence = callInfo.postDialSequence!!.substringAfter(dtmfStr)

                                // DTMF 처리 후 post dial 처리.
                                if (callInfo.postDialSequence?.isNotEmpty()!!) {
                                    if (callInfo.postDialSequence!!.startsWith(",")) {
                                        processPostDial(accountUUID, callUUID, true, false)
                                    } else if (callInfo.postDialSequence!!.startsWith(";")) {
                                        val userNoti = callInfo.postDialSequence!!.split(",",";")[1]
                                        callManagerToSDKManagerCB.onPostDialWait(
                                            accountUUID,
                                            callUUID,
                                            userNoti
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // Empty and null sequences only log. HFC placeCall stores "" when the dial
                        // string has no separators, so such calls end up here.
                        CallLog.LOGI(TAG, "postDialSequence is Empty")
                    }
                } else {
                    CallLog.LOGI(TAG, "postDialSequence is Null")
                }
            }
        }catch (e: Throwable){
            CallLog.LOGE(TAG, "processPostDial ${e.message}")
        }
    }

    /** SDK의 unRegister() 를 실행한다.
     * @param accountUUID : 계정ID
     */
    private fun unRegister(accountUUID: String) {
        CallLog.LOGI(TAG, "unRegister start")
        // Registers this thread with the PJSIP endpoint before the account is torn down.
        PJSIPEndPoint.getInstance()?.registerThread()
        try {
            // Unregisters, shuts down and deletes the PJSIP account in that order, then detaches
            // it from the map entry. The entry itself is kept, so register can attach a new
            // account under the same UUID.
            accountMap[accountUUID]?.sipAccount?.unRegister()
            accountMap[accountUUID]?.sipAccount?.shutdown()
            accountMap[accountUUID]?.sipAccount?.delete()
            accountMap[accountUUID]?.sipAccount = null

            // Reports onUnRegistered to the SDK as soon as these calls return. notifyRegState also
            // reports onUnRegistered when a zero-expiration registration is answered with 2xx.
            onUnRegistered(accountUUID)
        } catch (e: Exception) {
            CallLog.LOGE(TAG, "Account setRegistration Fail!!! ${e.message}")
            // On failure the account is still detached, so the entry is left without a sipAccount
            // in both cases, and onUnRegisterFail is reported instead.
            accountMap[accountUUID]?.sipAccount = null

            onUnRegisterFail(accountUUID)
        }

        CallLog.LOGI(TAG, "unRegister finish")
    }

    /** 양방향 영상통화로의 전환 요청을 허용한다.
     * @param commandValue : 업그레이드 상태 통지정보
     * @return true or false
     */
    fun allowUpgradeCall(commandValue: IUpgradeCall): Boolean {
        try {
            // The !! throws for an unknown account and the cast below throws for a missing call;
            // both end in the catch with a false return.
            val call = accountMap[commandValue.accountUUID]?.sipAccount!!.callMap[commandValue.callUUID]

            when(svcType) {
                SVCType.NUGU -> {
                    val networkCall  = call as NUGUCall
                    val webRTCManager = networkCall.webRTCManager
                    // For NUGU, the command's sinks and capturer are attached before the offer is
                    // accepted. Without a webRTCManager the offer is still accepted. HFC does
                    // nothing and still returns true.
                    if (webRTCManager != null) {
                        val cmd = commandValue as NUGUCallCommand.UpgradeCall
                        webRTCManager.setComponentForVideo(
                            cmd.localSink, cmd.remoteSinkList,
                            cmd.videoCapturer, cmd.videoMaxWidth, cmd.videoMaxHeight
                        )
                    }
                    networkCall.allowCallUpgradeOffer()
                }
                SVCType.HFC -> {
                    // nothing
                }
            }
            return true
        } catch (e: Throwable){
            CallLog.LOGE(TAG, "allowUpgradeCall ${e.message}")
            return false
        }
    }

    /** Incoming Call 의 CallUUID와 매핑된 callInfo에 answer call 처리를 한다.
     * @param commandValue : command value 값(IAnswerCall)
     */
    fun answerCall(commandValue: IAnswerCall): Boolean {
        try {
            // Throws, and so returns false, when the account has no sipAccount. A missing call
            // fails at the casts below.
            val sipAccount = accountMap[commandValue.accountUUID]?.sipAccount!!
            val call = sipAccount.callMap[commandValue.callUUID]
            val callInfo = sipAccount.callMap[commandValue.callUUID]?.callInfo

            when(svcType) {
                SVCType.NUGU -> {
                    (callInfo as NUGUCallInfo).pcmDumpEnable = commandValue.pcmDumpEnable
                    commandValue as NUGUCallCommand.AnswerCall
                    val transactionID = commandValue.transactionID
                    // A null or empty transactionID is stored as "". onCallDisConnected later
                    // reports this value as answerCallTID.
                    if (transactionID.isNullOrEmpty()) {
                        callInfo.answerCallTID = ""
                    } else {
                        callInfo.answerCallTID = commandValue.transactionID
                    }

                    // The incoming-call peer connection is created first. Video components are
                    // attached only when the incoming call was flagged as video.
                    call?.createMTPeerConnection()

                    if (callInfo.videoCall) {
                        val networkCall  = call as NUGUCall
                        val webRTCManager = networkCall.webRTCManager
                        if (webRTCManager != null) {
                            webRTCManager.setComponentForVideo(commandValue.localSink, commandValue.remoteSinkList,
                                commandValue.videoCapturer, commandValue.videoMaxWidth, commandValue.videoMaxHeight)
                        }
                    }
                }

                SVCType.HFC -> {
                    // HFC sets pcmDumpEnable on the call's own info before creating the peer
                    // connection. For video, the command must be an HFCCommand.AnswerCall, or the
                    // cast fails and false is returned.
                    val networkCall  = call as HFCCall
                    networkCall.callInfo.pcmDumpEnable = commandValue.pcmDumpEnable

                    networkCall.createMTPeerConnection()

                    if ((callInfo as HFCCallInfo).videoCall) {
                        val webRTCManager = networkCall.webRTCManager
                        if (webRTCManager != null) {
                            val cmd = commandValue as HFCCommand.AnswerCall
                            webRTCManager.setComponentForVideo(cmd.localSink, cmd.remoteSinkList,
                                cmd.videoCapturer, cmd.videoMaxWidth, cmd.videoMaxHeight)
                        }
                    }
                }
            }

            return true
        }catch (e:Throwable){
            CallLog.LOGE(TAG, "answerCall ${e.message}")
            return false
        }
    }

    /** 테스트 SDK를 위한 설정 기능
     * @param
     */
    fun applyTestCallSettings() {
        // Does nothing until createAccount has set mPJSIPManagerInstance.
        mPJSIPManagerInstance?.applyTestCallSettings()
    }

    /** SIP Call 이 존재하는지의 여부를 체크하는 함수
     * @param accountUUID : 계정ID
     * @return 호가 있으면 true, 없으면 false를 리턴
     */
    fun bExistSIPCall(accountUUID: String):Boolean {
        return try{
            // An unknown account, or one with no sipAccount, throws on the !! and is reported as
            // false.
            accountMap[accountUUID]?.sipAccount!!.bExistSIPCall()
        }catch (e:Throwable){
            CallLog.LOGE(TAG, "bExistSIPCall ${e.message}")
            false
        }
    }

    /** SDK의 createAccount() 를 실행하고 accountUUID를 출력한다.
     * @param deviceMobile : 기기가 폰이면 true, 테블릿이면 false
     * @param userAgent : PJSIP User-Agent
     * @param maxCalls : 최대 동시 통화수
     * @return accountUUID
     */
    fun createAccount(deviceMobile: Boolean, userAgent: String, maxCalls: Int): String? {
        // Must run before register. It fetches and initializes the PJSIP manager, creates both
        // main-looper handlers, sets the recording service type and hands the context to
        // WebRTCUtil. Each call initializes the manager again and adds another map entry.
        return try {
            val c = Calendar.getInstance()
            CallLog.LOGI(TAG, "createAccount Time : " + c.time)

            RecordingManager.svcType = svcType
            mPJSIPManagerInstance = PJSIPManager.getInstance()

            bMobilDevice = deviceMobile

            // Get Main Looper
            mainHandler = Handler(Looper.getMainLooper())
            postDialHandler = Handler(Looper.getMainLooper())

            // Passes the user agent and the call limit to PJSIP; register later starts the library
            // with libStart.
            mPJSIPManagerInstance?.initialize(userAgent, maxCalls)

            // Set up Context for WebRTCUtil
            WebRTCUtil.mContext = context

            // The new entry holds only its UUID until register attaches a SIP account. The same
            // string is the return value and the key callers pass to every other method. Any
            // failure returns null instead.
            val uuid = UUID.randomUUID()
            val account = IServiceAccount(accountUUID = uuid.toString())
            accountMap[uuid.toString()] = account

            uuid.toString()

        } catch (e: Throwable) {
            CallLog.LOGE(TAG, "createAccount ${e.message}")
            null
        }
    }

    /** Incoming Call 의 CallUUID와 매핑된 callInfo에 Decline을 수행한다.
     * @param commandValue : command value 값(IHangupCall)
     */
    fun declineCall(commandValue: IHangupCall): Boolean {
        // The work is split into two try blocks. The first gathers header text and flags, and
        // returns false without declining if anything is missing or has the wrong type. The second
        // sends the decline with whatever headerStr was built.
        var headerStr = ""
        var call: ISIPCall? = null
        var callInfo: ISIPCallInfo? = null
        try {
            val sipAccount = accountMap[commandValue.accountUUID]?.sipAccount!!
            call = sipAccount.callMap[commandValue.callUUID]
            callInfo = sipAccount.callMap[commandValue.callUUID]?.callInfo

            when(svcType) {
                SVCType.NUGU -> {
                    commandValue as NUGUCallCommand.HangupCall
                    val transactionID = commandValue.transactionID
                    // A null or empty transactionID is stored as "", which onCallDisConnected
                    // later reports as hangupCallTID.
                    if (transactionID.isNullOrEmpty()) {
                        (callInfo as NUGUCallInfo).hangupCallTID = ""
                    } else {
                        (callInfo as NUGUCallInfo).hangupCallTID = commandValue.transactionID
                    }
                    headerStr = makeReasonHeaderStr(commandValue.reason, svcType = svcType)
                }
                SVCType.HFC -> {
                    // HFC maps reason codes to flags on the call info: 7 sets
                    // preConditionUnsatisfied and 8 sets declineByBusyHere. Reasons 2 and 8 send
                    // no Reason text, so headerStr stays "", and every other reason gets one from
                    // makeReasonHeaderStr. Example: reason 8 sets the flag and declines with an
                    // empty header string.
                    if(commandValue.reason == 7) {
                        (callInfo as HFCCallInfo).preConditionUnsatisfied = true
                    }

                    if(commandValue.reason == 8) {
                        (callInfo as HFCCallInfo).declineByBusyHere = true
                    }

                    if (commandValue.reason != 2 && commandValue.reason != 8) {
                        headerStr = makeReasonHeaderStr(commandValue.reason, svcType = svcType)
                    }
                }
            }
        }catch (e:Throwable){
            CallLog.LOGE(TAG, "declineCall ${e.message}")
            return false
        }

        try {
            // A missing call makes this a no-op that still returns true.
            call?.declineCall(headerStr)
            return true
        }catch (e:Throwable){
            CallLog.LOGE(TAG, "declineCall ${e.message}")
            return false
        }
    }

    /** SDK의 deleteAccount() 를 실행하고 결과를 출력한다.
     * @param accountUUID : 계정ID
     * @return true or false
     */
    fun deleteAccount(accountUUID: String): Boolean {
        return try {
            // Nulling the entry and then removing it leaves the map without the key. The PJSIP
            // manager is then destroyed through libDestroyAndDelete and its reference dropped, so
            // createAccount must run again before register can start the library.
            this.accountMap[accountUUID] = null
            accountMap.remove(accountUUID)

            mPJSIPManagerInstance?.libDestroyAndDelete()
            mPJSIPManagerInstance = null

            true
        } catch (e: Throwable) {
            CallLog.LOGE(TAG, "deleteAccount ${e.message}")
            false
        }
    }

    /** SDK의 denyUpgradeCall() 를 실행하고 결과를 출력한다.
     * @param commandValue : 업그레이드 제어 정보값
     * @return true or false
     */
    fun denyUpgradeCall(commandValue: IDenyUpgradeCall): Boolean {
        try {
            val call = accountMap[commandValue.accountUUID]?.sipAccount!!.callMap[commandValue.callUUID]

            // NUGU rejects the pending upgrade offer on the call. HFC does nothing and still
            // returns true.
            when(svcType) {
                SVCType.NUGU -> {
                    val networkCall  = call as NUGUCall
                    networkCall.denyCallUpgradeOffer()
                }
                SVCType.HFC -> {
                    // nothing
                }
            }
            return true
        } catch (e: Throwable) {
            CallLog.LOGE(TAG, "denyUpgradeCall ${e.message}")
            return false
        }
    }

    /**
     * NUGU only: destroys the call's peer connection and then removes the call from the account's
     * call map. Null IDs, unknown accounts and absent calls do nothing, and errors are only
     * logged. HFC calls are left untouched.
     */
    fun destroyPeerConnectionAndDeleteCall(accountUUID: String?, callUUID: String?) {
        if(accountUUID != null && callUUID != null) {
            when(svcType) {
                SVCType.NUGU -> {
                    try {
                        accountMap[accountUUID]?.let {
                            if (it.sipAccount != null && it.sipAccount!!.callMap.containsKey(callUUID)) {
                                val call  = it.sipAccount!!.callMap[callUUID] as NUGUCall
                                call.destroyPeerConnection()
                                it.sipAccount!!.deleteCall(callUUID)
                            }
                        }
                    } catch (e: Throwable) {
                        CallLog.LOGE(TAG, "destroyPeerConnectionAndDeleteCall ${e.message}")
                    }
                }
                SVCType.HFC -> {
                    // nothing
                }
            }
        }
    }

    /** SDK의 downgradeCall() 를 실행하고 결과를 출력한다.
     * @param commandValue : 업그레이드 제어 정보값
     * @return true or false
     */
    fun downgradeCall(commandValue: IDowngradeCall): Boolean {
        try {
            val call = accountMap[commandValue.accountUUID]?.sipAccount!!.callMap[commandValue.callUUID]

            // NUGU hands the change to the call's switchCall. HFC does nothing and returns true.
            when(svcType) {
                SVCType.NUGU -> {
                    val networkCall  = call as NUGUCall
                    networkCall.switchCall(true)
                }

                SVCType.HFC -> {
                    // nothing
                }
            }
            return true
        } catch (e: Throwable) {
            CallLog.LOGE(TAG, "denyUpgradeCall ${e.message}")
            return false
        }
    }


    /** SDK의 getCapturerObserver() 를 실행한다.
     * @param commandValue : 대상 call 정보값
     * @return CapturerObserver 객체
     */
    fun getCapturerObserver(commandValue: IGetCapturerObserver): CapturerObserver? {
        try {
            val call = accountMap[commandValue.accountUUID]?.sipAccount!!.callMap[commandValue.callUUID]

            // Only NUGU calls expose a capturer observer. HFC returns null, and so does any lookup
            // or cast failure.
            when(svcType) {
                SVCType.NUGU -> {
                    val networkCall  = call as NUGUCall
                    val webRTCManager = networkCall.webRTCManager
                    return webRTCManager?.getCapturerObserver()
                }
                SVCType.HFC -> {
                    // nothing
                    return null
                }
            }
        } catch (e: Throwable) {
            CallLog.LOGE(TAG, "getCapturerObserver ${e.message}")
            return null
        }
    }

    /** SDK의 getEglBase() 를 실행한다.
     * @param commandValue : 대상 call 정보값
     * @return EglBase 객체
     */
    fun getEglBase(commandValue: IGetEglBase): EglBase? {
        try {
            val call = accountMap[commandValue.accountUUID]?.sipAccount!!.callMap[commandValue.callUUID]

            // Returns the EglBase held by the NUGU call's WebRTC manager. HFC returns null, and so
            // do lookup failures.
            when(svcType) {
                SVCType.NUGU -> {
                    val networkCall  = call as NUGUCall
                    val webRTCManager = networkCall.webRTCManager
                    return webRTCManager?.eglBase
                }
                SVCType.HFC -> {
                    // nothing
                    return null
                }
            }
        } catch (e: Throwable) {
            CallLog.LOGE(TAG, "getEglBase ${e.message}")
            return null
        }
    }

    /**
     * Returns -1 instead of throwing when the account or its sipAccount is missing, so callers can
     * tell a failed lookup from zero calls.
     */
    fun getExistSIPCallCount(accountUUID: String) : Int {
        return try{
             accountMap[accountUUID]?.sipAccount!!.iExistSIPCallCount()
        }catch (e:Throwable){
            CallLog.LOGE(TAG, "getExistSIPCallCount ${e.message}")
            -1
        }
    }

    /**
     * True only when the account's call map holds more than one entry. A missing account or
     * sipAccount gives false.
     */
    override fun getMultipleCall(accountUUID: String): Boolean {
        val sipAccount = accountMap[accountUUID]?.sipAccount
        return sipAccount != null && sipAccount.callMap.size > 1
    }

    /** SDK의 getNRTCTXMute() 를 실행한다.
     * @param commandValue : 대상 call 정보값
     * @return
     */
    fun getNRTCTXMute(commandValue: INRTCTXMute) : Boolean {
        return try {
            val call = accountMap[commandValue.accountUUID]?.sipAccount!!.callMap[commandValue.callUUID]

            // A missing call gives false. Lookup and cast failures are logged as warnings and also
            // give false.
            if (call != null) {
                when(svcType) {
                    SVCType.NUGU -> {
                        return (call as NUGUCall).getNRTCTXMute()
                    }
                    SVCType.HFC -> {
                        return (call as HFCCall).getNRTCTXMute()
                    }
                }
            } else {
                false
            }

        }catch (e:Throwable){
            CallLog.LOGW(TAG, "getNRTCTXMute ${e.message}")
            false
        }
    }

    /** Call 의 CallUUID와 매핑된 callInfo에 HangupCall을 수행한다.
     * @param commandValue : command value 값(IHangupCall)
     * @brief USER 가 특정 Call에 대해 HangupCall을 요청하는 경우
     */
    fun hangupCall(commandValue: IHangupCall): Boolean {
        try {
            val sipAccount = accountMap[commandValue.accountUUID]?.sipAccount
            // With no callUUID, the command targets an outgoing call. The loop keeps the last call
            // in iteration order whose directionMO is set. If there is none, ret stays null, the
            // later call!! throws, and the method returns false.
            val call = if (commandValue.callUUID == null) {
                var ret: ISIPCall? = null
                sipAccount!!.callMap.forEach {
                    when(svcType) {
                        SVCType.NUGU -> {
                            if ((it.value as NUGUCall).callInfo.directionMO) {
                                ret = it.value
                            }
                        }
                        SVCType.HFC -> {
                            if ((it.value as HFCCall).callInfo.directionMO) {
                                ret = it.value
                            }
                        }
                    }
                }
                ret
            } else {
                sipAccount!!.callMap[commandValue.callUUID!!]
            }

            // LinkedHashMap keeps insertion order, so Reason comes before the optional BYE-cause
            // header when the map is iterated.
            val headerMap = LinkedHashMap<String, String>()

            when(svcType) {
                SVCType.NUGU -> {
                    val callInfo : NUGUCallInfo = (call as NUGUCall).callInfo as NUGUCallInfo

                    // 발신 중(dialing) 상태이면 early close 사유로 종료한다.
                    val headerValue : String
                    // A call still in the dialing state is closed with the early_close cause
                    // whatever reason was requested. Otherwise the caller's reason is used.
                    if (call.mSIPCallStateManagerInstance.isDialingState()) {
                        headerValue = makeReasonHeaderStr(NCCCauseCode.early_close.first.toInt(), svcType = svcType)
                    } else {
                        headerValue = makeReasonHeaderStr(commandValue.reason, svcType = svcType)
                    }

                    // The cast comes after the header is built. A command of another type fails
                    // here, and no hangup is sent.
                    commandValue as NUGUCallCommand.HangupCall
                    val transactionID = commandValue.transactionID
                    if (transactionID.isNullOrEmpty()) {
                        callInfo.hangupCallTID = ""
                    } else {
                        callInfo.hangupCallTID = commandValue.transactionID
                    }

                    headerMap.put("Reason", headerValue)
                }
                SVCType.HFC -> {
                    // Reason 4 marks the call as closed by local media timeout;
                    // onCallLocalMediaTimeOut sends the same code. onCallDisConnected later
                    // reports this flag for HFC.
                    if (commandValue.reason == 4) {
                        ((call as HFCCall).callInfo as HFCCallInfo).bReasonLocalMediaTO = true
                    }
                    val headerValue = makeReasonHeaderStr(commandValue.reason, svcType = svcType)

                    headerMap.put("Reason", headerValue)
                    // The second header is added only when its builder returns non-null for this
                    // reason; otherwise only Reason is sent.
                    val headerValueTemp = makeSKTByeCauseHeaderStr(commandValue.reason)
                    if (headerValueTemp != null) {
                        headerMap.put("P-SKT-BYE-CAUSE", headerValueTemp)
                    }
                }
            }

            call!!.hangupCall(headerMap)
            return true
        } catch (e: Throwable){
            CallLog.LOGE(TAG, "hangupCall ${e.message}")
            return false
        }
    }

    /** SDK의 isRecording() 를 실행한다.
     * @param
     * @return
     */
    fun isRecording(commandValue: INRTCRecording) : Boolean {
        return try {
            // Any failure is logged and reported as not recording.
            RecordingManager.isRecording()
        }catch (e:Throwable){
            CallLog.LOGE(TAG, "isRecording ${e.message}")
            false
        }
    }

    override fun notifyRECVCallSwitchReInviteOffer(
        accountUUID: String,
        callUUID: String,
        isUpgrade: Boolean
    ) {
        // NUGU forwards the peer's switch offer so the SDK user can decide; allowUpgradeCall and
        // denyUpgradeCall answer such an offer on the call. The SDK callback must implement
        // INUGUCallManagerToSDKManagerCB, or the cast throws. HFC ignores the offer.
        when(svcType) {
            SVCType.NUGU -> {
                CallLog.LOGD(TAG, "REINVITE:SWITCH - RECV CALLSWITCH REINVITE - ASK TO USER ---------------------------------------------------")
                callManagerToSDKManagerCB.let {
                    (it as INUGUCallManagerToSDKManagerCB).onCallSwitchOfferReceived(
                        accountUUID = accountUUID, callUUID = callUUID, isUpgrade = isUpgrade)
                }
            }
            SVCType.HFC -> {
                // nothing
            }
        }
    }

    override fun notifyRECVConferenceInfo(
        accountUUID: String,
        callUUID: String,
        conferenceInfo: NUGUConferenceInfo?,
    ) {
        when(svcType) {
            SVCType.NUGU -> {
                CallLog.LOGI(TAG, "notifyRECVConferenceInfo")
                // Conference room updates are forwarded only while the call is connected. A
                // missing call makes the !! throw out of this callback, and a null room info drops
                // the update.
                if (accountMap[accountUUID]?.sipAccount?.callMap?.get(callUUID)?.mSIPCallStateManagerInstance!!.isConnectedState()) {
                    CallLog.LOGI(TAG, "notifyRECVConferenceInfo - connected state")
                    val sipConferenceRoomInfo = conferenceInfo?.mSIPConfRoomInfo
                    if (sipConferenceRoomInfo != null) {
                        callManagerToSDKManagerCB.let{
                            (it as INUGUCallManagerToSDKManagerCB).onConfCallReceiveNotify(
                                conferenceID = sipConferenceRoomInfo.conferenceID,
                                totalUserCount = sipConferenceRoomInfo.totalUserCount,
                                connectedUserCount = sipConferenceRoomInfo.connectedUserCount,
                                eventType = sipConferenceRoomInfo.eventType)
                        }
                    }
                } else {
                    CallLog.LOGI(TAG, "notifyRECVConferenceInfo - not connected state")
                }
            }
            SVCType.HFC -> {
                // nothing
            }
        }
    }

    override fun notifyRegState(code: Int, reason: String?, expiration: Long, accountUUID: String) {
        CallLog.LOGI(TAG, "notifyRegState")
        // A zero expiration marks the result of an unregistration, and any other value the result
        // of a registration. code / 100 == 2 picks out the 2xx class: 200 gives 2 and counts as
        // success, while 403 gives 4 and counts as failure.
        if (expiration.toInt() == 0) {
            if (code / 100 == 2) {
                CallLog.LOGI(TAG, "UnRegistration success")

                onUnRegistered(accountUUID = accountUUID)
            } else {
                CallLog.LOGE(TAG, "UnRegistration Fail : $reason")

                onUnRegisterFail(accountUUID = accountUUID)
            }
        } else {
            if (code / 100 == 2) {
                CallLog.LOGI(TAG, "Registration success")

                onRegistered(accountUUID = accountUUID)
            } else {
                CallLog.LOGE(TAG, "Registration Fail : $reason")

                onRegisterFail(accountUUID = accountUUID)
            }
        }
    }

    override fun onCallConnected(accountUUID: String, callUUID: String) {
        // The !! makes this callback throw if the account or its sipAccount is gone.
        val sipAccount = accountMap[accountUUID]?.sipAccount!!
        val callInfo = sipAccount.callMap[callUUID]?.callInfo

        when(svcType) {
            SVCType.NUGU -> {
                // A connected NUGU conference call starts the conference subscription.
                // onCallDisConnected ends it for every NUGU call.
                if((callInfo as NUGUCallInfo).conferenceCall) {
                    (sipAccount as NUGUAccount).subscribeConference(true)
                }
            }
            SVCType.HFC -> {
                // nothing
            }
        }

        val c = Calendar.getInstance()

        CallLog.LOGI(TAG,"onCallConnected Time : "+c.time)

        printDEBUG()

        callManagerToSDKManagerCB.onCallConnected(accountUUID = accountUUID, callUUID = callUUID)
        // The connected call becomes the active one for IP-change handling only after the SDK
        // callback has run.
        activeAccountUUID = accountUUID
        activeCallUUID = callUUID

        // Starts post-dial with firstProcess=true. A leading ';' only notifies the user, a leading
        // ',' is sent after the pause, and calls without a sequence just log.
        processPostDial(accountUUID, callUUID, true, true)
    }

    override fun onCallConnecting(accountUUID: String, callUUID: String) {
        val call = accountMap[accountUUID]?.sipAccount!!.callMap[callUUID]
        call?.callInfo
        when(svcType) {
            // Only NUGU passes the connecting state up, through its service-specific callback
            // interface; HFC drops it.
            SVCType.NUGU -> {
                val c = Calendar.getInstance()
                CallLog.LOGI(TAG,"onCallConnecting Time : "+c.time)

                printDEBUG()

                (callManagerToSDKManagerCB as INUGUCallManagerToSDKManagerCB).onCallConnecting(accountUUID = accountUUID, callUUID = callUUID)
            }

            SVCType.HFC -> {
                // nothing
            }
        }
    }

    override fun onCallDialing(accountUUID: String, callUUID: String, sipCallID: String?) {
        val c = Calendar.getInstance()
        CallLog.LOGI(TAG, "onCallDialing Time : " + c.time)

        val sipAccount = accountMap[accountUUID]?.sipAccount!!
        val callInfo = sipAccount.callMap[callUUID]?.callInfo

        when (svcType) {
            SVCType.NUGU -> {
                // A NUGU conference call creates its conference on the account, keyed by callUUID,
                // as soon as dialing starts. Both services keep the SIP Call-ID on the call info,
                // where onCallDisConnected reads it for the final report.
                if ((callInfo as NUGUCallInfo).conferenceCall) {
                    (sipAccount as NUGUAccount).createNUGUConference(callUUID)
                }
                callInfo.sipCallID = sipCallID
            }
            SVCType.HFC -> {
                (callInfo as HFCCallInfo).sipCallID = sipCallID
            }
        }

        printDEBUG()

        // A null Call-ID is passed up as "".
        callManagerToSDKManagerCB.onCallDialing(accountUUID, callUUID, sipCallID ?: "")
    }


    /** PJSIP 내부 callback 함수. CallManager 상태를 callback 한다.
     * @param accountUUID : 계정ID
     * @param callUUID : Call ID
     * @param lastStatusCode : 마지막 상태 코드값
     * @param reasonHeader : 전송된 reason header 값
     * @return
     * @brief PJSIP 엔진으로 부터 disconnected 상태가 발생했을 경우, 이를 상위 노출하고 Call 정보를 삭제한다.
     */
    override fun onCallDisConnected(
        accountUUID: String, callUUID: String, lastStatusCode: Int, reasonHeader: String?
    ) {
        val c = Calendar.getInstance()
        CallLog.LOGI(TAG,"onCallDisConnected Time : "+c.time)

        when(svcType) {
            SVCType.NUGU -> {
                // Cancels pending post-dial DTMF work. removeCallbacksAndMessages(null) clears
                // every message on postDialHandler, not only the ones for this call.
                postDialHandler?.removeCallbacksAndMessages(null)

                val sipAccount = accountMap[accountUUID]?.sipAccount!!
                val call = sipAccount.callMap[callUUID] as NUGUCall
                val callInfo = call.callInfo as NUGUCallInfo

                // Reason resolution, worked through. A call marked bReasonLocalMediaTO reports
                // sender 2 with the media_to cause and status 200, whatever header arrived.
                // Otherwise the Reason header is parsed: no header gives sender 3 with the raw
                // status as cause, and so does an IllegalArgumentException from parsing. Any other
                // exception gives sender 3 with cause 0.
                var pReasonCode = lastStatusCode
                var reasonVal = ReasonValue()
                if (call.callInfo.bReasonLocalMediaTO) {
                    reasonVal.sender = 2
                    reasonVal.causeCode = NCCCauseCode.media_to.first.toInt()
                    reasonVal.causeText = NCCCauseCode.media_to.second
                    pReasonCode = 200
                } else {
                    try {
                        if (reasonHeader != null) {
                            reasonVal = parseReasonHeader(pReasonCode, reasonHeader)
                        } else {
                            reasonVal.sender = 3
                            reasonVal.causeCode = pReasonCode
                        }
                    } catch (e: IllegalArgumentException) {
                        CallLog.LOGE(TAG, "onCallDisConnected ${e.message}")
                        reasonVal.sender = 3
                        reasonVal.causeCode = pReasonCode
                    } catch (e: Exception) {
                        CallLog.LOGE(TAG, "onCallDisConnected ${e.message}")
                        reasonVal.sender = 3
                        reasonVal.causeCode = 0
                    }
                }

                (sipAccount as NUGUAccount).subscribeConference(false)
                // The conference subscription is ended for every NUGU disconnect, conference call
                // or not. Statistics are requested before teardown.
                call.getCallStatistics()

                // These fields are copied out now because the call and its info are deleted in the
                // 150 ms callback, before the report goes out at 500 ms.
                val sipCallID = callInfo.sipCallID
                val isIncoming = !callInfo.directionMO
                val placeCallTID = callInfo.placeCallTID
                val answerCallTID = callInfo.answerCallTID
                val hangupCallTID = callInfo.hangupCallTID
                var inQoS = ""
                var outQoS = ""

                // Writes "0" to WebRTCUtil's negotiated voice parameters before teardown.
                WebRTCUtil.setNrtcNegoVoiceParameters("0")

                // 통계 수집 후 PeerConnection 해제 및 Call 삭제
                mainHandler?.postDelayed({
                    // At 150 ms, the QoS strings on the call info are read into the captured vars,
                    // with null becoming "", and then the peer connection is destroyed and the
                    // call removed. The 500 ms report reads those vars, so it relies on this
                    // callback running first on the same looper.
                    inQoS = callInfo.qosInBound ?: ""
                    outQoS = callInfo.qosOutBound ?: ""
                    call.destroyPeerConnection()
                    sipAccount.deleteCall(callUUID)
                }, 150)

                // The SDK sees the disconnect only at 500 ms, after the cleanup queued at 150 ms.
                mainHandler?.postDelayed({
                    printDEBUG()
                    (callManagerToSDKManagerCB as INUGUCallManagerToSDKManagerCB).onCallDisConnected(
                        accountUUID, callUUID, sipCallID, isIncoming,
                        placeCallTID, answerCallTID, hangupCallTID,
                        inQoS, outQoS, pReasonCode, reasonVal
                    )
                }, 500)
            }
            SVCType.HFC -> {
                postDialHandler?.removeCallbacksAndMessages(null)

                val sipAccount = accountMap[accountUUID]?.sipAccount!!
                val call = sipAccount.callMap[callUUID] as HFCCall
                val callInfo = call.callInfo as HFCCallInfo

                // The closing call is still in the map at this point, because deletion happens at
                // 150 ms. A count of 1 therefore means it is the account's last call, and
                // setSpeakerMute is applied.
                if (getExistSIPCallCount(accountUUID) == 1) {
                    call.webRTCManager?.setSpeakerMute()
                }

                val myMDN = (call.callInfo as HFCCallInfo).myMDN

                // Same parsing as in the NUGU branch, but with sender -1 where NUGU uses 3, and
                // without the local-media-timeout override. That flag goes up separately as
                // isCallClosedByLocalRTPTimeOut.
                var reasonVal = ReasonValue()
                try {
                    if (reasonHeader != null) {
                        reasonVal = parseReasonHeader(lastStatusCode, reasonHeader)
                    } else {
                        reasonVal.sender = -1
                        reasonVal.causeCode = lastStatusCode
                    }
                } catch (e: IllegalArgumentException) {
                    CallLog.LOGE(TAG, "onCallDisConnected ${e.message}")
                    reasonVal.sender = -1
                    reasonVal.causeCode = lastStatusCode
                } catch (e: Exception) {
                    CallLog.LOGE(TAG, "onCallDisConnected ${e.message}")
                    reasonVal.sender = -1
                    reasonVal.causeCode = 0
                }

                printDEBUG()
                call.getCallStatistics()

                val sipCallID = callInfo.sipCallID
                val isIncoming = !callInfo.directionMO
                val ratHistory = callInfo.ratHistory
                val isCallClosedByLocalRTPTimeOut = callInfo.bReasonLocalMediaTO
                val wasThisCallConnected = callInfo.wasThisCallConnected
                // These lateinit vars are assigned in the 150 ms callback and read in the 500 ms
                // one. Reading them before assignment throws, so the two delays must keep this
                // order.
                lateinit var mediaStats: JSONObject
                lateinit var mediaHistory: JSONObject

                // 통계 수집 후 PeerConnection 해제 및 Call 삭제
                mainHandler?.postDelayed({
                    mediaStats = callInfo.mediaStats
                    mediaHistory = callInfo.mediaHistory
                    call.destroyPeerConnection()
                    sipAccount.deleteCall(callUUID)
                }, 150)

                mainHandler?.postDelayed({
                    printDEBUG()
                    (callManagerToSDKManagerCB as IHFCCallManagerToSDKManagerCB).onCallDisConnected(
                        accountUUID, callUUID, sipCallID, myMDN, isIncoming, ratHistory,
                        mediaStats, mediaHistory, lastStatusCode, reasonVal,
                        isCallClosedByLocalRTPTimeOut, wasThisCallConnected
                    )
                }, 500)
            }
        }

        // Active IDs are cleared on any disconnect, even when the ended call was not the active
        // one.
        activeAccountUUID = ""
        activeCallUUID = ""
    }

    override fun onCallDisConnecting(accountUUID: String, callUUID: String) {
        val c = Calendar.getInstance()
        CallLog.LOGI(TAG,"onCallDisConnecting Time : "+c.time)

        printDEBUG()

        // Forwarded unchanged for both services.
        callManagerToSDKManagerCB.onCallDisConnecting(accountUUID, callUUID)
    }

    /** PJSIP 내부 callback 함수. CallManager 상태를 callback 한다.
     * @param accountUUID : 계정ID
     * @param callUUID : Call ID
     * @param callHold : hold 설정/해지여부
     * @param isLocal : 로컬에 의한 hold 설정/해지여부
     * @param success : hold 설정/해지 결과값
     * @brief PJSIP 엔진으로 부터 Hold 상태가 발생했을 경우, 이를 상위 노출한다.
     */
    override fun onCallHoldState(
        accountUUID: String, callUUID: String, callHold: Boolean, isLocal:Boolean, success: Boolean
    ) {
        val c = Calendar.getInstance()
        CallLog.LOGI(TAG,"onCallHoldState Time : "+c.time + " result: "+success)

        printDEBUG()
        callManagerToSDKManagerCB.onCallHoldState(accountUUID = accountUUID,
                                                          callUUID = callUUID,
                                                          callHold = callHold,
                                                          isLocal = isLocal,
                                                          success = success)
    }

    override fun onCallIPChangedReInviteCompleted(accountUUID: String, callUUID: String) {
        callManagerToSDKManagerCB.onCallIPChangedReInviteCompleted(accountUUID = accountUUID, callUUID = callUUID)
    }

    override fun onCallIceGatheringCompletedForIPChangeReInvite() {
        // The IP-change step runs only once every call on the active account has a non-empty
        // ipChangedReInviteSendOffer, so it fires when the last of them completes ICE gathering.
        // With no active account the loop is skipped, result stays true, and ipChangeHandling
        // still runs.
        var result = true
        accountMap[activeAccountUUID]?.sipAccount?.callMap?.forEach {
            if (it.value?.callInfo?.ipChangedReInviteSendOffer.isNullOrEmpty()) {
                result = false
            }
        }

        if (result) {
            ipChangeHandling()
        }
    }

    override fun onCallIncoming(
        accountUUID: String, callUUID: String, sipCallID: String?
    ) {
        val c = Calendar.getInstance()
        CallLog.LOGI(TAG,"onCallIncoming Time : "+c.time)

        val sipAccount = accountMap[accountUUID]?.sipAccount
        val accountInfo = sipAccount?.accountInfo
        // Throws NullPointerException out of the callback when the account, its sipAccount or its
        // info is missing.
        if (accountInfo == null) {
            throw NullPointerException()
        }

        val call = sipAccount!!.callMap[callUUID]
        val callInfo = call?.callInfo

        when(svcType) {
            SVCType.NUGU -> {
                callInfo?.sipCallID = sipCallID

                printDEBUG()

                val eventIObserverCB = callManagerToSDKManagerCB as INUGUCallManagerToSDKManagerCB
                // callerDisplayName must be present; a null name throws before the SDK is told
                // about the call.
                val callerDisplayName = callInfo?.callerDisplayName!!
                eventIObserverCB.onCallIncoming(accountUUID = accountUUID,
                    callUUID = callUUID,
                    sipCallID = sipCallID ?: "",
                    callerDisplayName = callerDisplayName,
                    isVideoCall = (callInfo as NUGUCallInfo).videoCall,
                    isG2GCall = callInfo.isIncomingG2GCall,
                    isConferenceCall = callInfo.conferenceCall)
            }
            SVCType.HFC -> {
                callInfo?.sipCallID = sipCallID

                printDEBUG()

                val eventIObserverCB = callManagerToSDKManagerCB as IHFCCallManagerToSDKManagerCB
                // HFC also sends the local MDN from the account info, with null becoming "", and
                // the caller's MDN, which must be non-null.
                val myMDN = (accountInfo as HFCAccountInfo).myMDN ?: ""
                val callerDisplayName = callInfo?.callerDisplayName!!
                eventIObserverCB.onCallIncoming(accountUUID = accountUUID,
                    myMDN = myMDN,
                    callUUID = callUUID,
                    sipCallID = sipCallID ?: "",
                    callerDisplayName = callerDisplayName,
                    callerMDN = (callInfo as HFCCallInfo).callerMDN!!,
                    inComingMDN = callInfo.inComingMDN ?: "",
                    isVideoCall = callInfo.videoCall,
                    isAnonymousCall = callInfo.isAnonymousCall)
            }
        }
    }

    override fun onCallLocalMediaTimeOut(accountUUID: String, callUUID: String) {
        val call = accountMap[accountUUID]?.sipAccount?.callMap?.get(callUUID)
        val headerMap = LinkedHashMap<String, String>()

        // The call is hung up locally with the service's media-timeout reason. NUGU uses the
        // media_to cause; HFC uses code 4 plus its optional BYE-cause header. A missing call does
        // nothing.
        when(svcType) {
            SVCType.NUGU -> {
                val headerValue = makeReasonHeaderStr(NCCCauseCode.media_to.first.toInt(), svcType = svcType)
                headerMap.put("Reason", headerValue)
            }
            SVCType.HFC -> {
                val headerValue = makeReasonHeaderStr(4, svcType = svcType)
                headerMap.put("Reason", headerValue)

                val headerValueTemp = makeSKTByeCauseHeaderStr(4)
                headerValueTemp?.let {
                    headerMap.put("P-SKT-BYE-CAUSE", it)
                }
            }
        }

        call?.hangupCall(headerMap)
    }

    override fun onCallNetworkQuality(
        accountUUID: String, callUUID: String, networkQuality: Int, p1: Long) {
        // networkQuality and p1 are passed up unchanged as quality and reason.
        callManagerToSDKManagerCB.onCallNetworkQuality(
            accountUUID = accountUUID,
            callUUID = callUUID,
            quality = networkQuality,
            reason = p1)
    }


    override fun onCallProgress(accountUUID: String, callUUID: String) {
        val c = Calendar.getInstance()

        CallLog.LOGI(TAG,"onCallProgress Time : "+c.time)

        val sipAccount = accountMap[accountUUID]?.sipAccount
        when(svcType) {
            SVCType.NUGU -> {
                // Both services pass the call's networkRingBackTone value up. A missing account,
                // or a call of the other service's type, throws from this callback.
                val networkCall = sipAccount!!.callMap[callUUID] as NUGUCall
                val networkCallInfo = networkCall.callInfo
                callManagerToSDKManagerCB.onCallProgress(accountUUID = accountUUID,
                        callUUID = callUUID, networkRingBackTone = networkCallInfo!!.networkRingBackTone)
            }
            SVCType.HFC -> {
                val hfcCall = sipAccount!!.callMap[callUUID] as HFCCall
                val hfcCallInfo = hfcCall.callInfo
                callManagerToSDKManagerCB.onCallProgress(accountUUID = accountUUID,
                    callUUID = callUUID, networkRingBackTone = hfcCallInfo!!.networkRingBackTone)
            }
        }

        printDEBUG()
    }


    override fun onCallRinging(
        accountUUID: String, callUUID: String
    ) {
        val c = Calendar.getInstance()

        CallLog.LOGI(TAG,"onCallRinging Time : "+c.time)

        val sipAccount = accountMap[accountUUID]?.sipAccount
        when(svcType) {
            SVCType.NUGU -> {
                val networkCall = sipAccount!!.callMap[callUUID] as NUGUCall
                val networkCallInfo = networkCall.callInfo
                // Same lookup and forwarding as onCallProgress, for the ringing state.
                callManagerToSDKManagerCB.onCallRinging(accountUUID = accountUUID,
                        callUUID = callUUID, networkRingBackTone = networkCallInfo!!.networkRingBackTone)
            }
            SVCType.HFC -> {
                val hfcCall = sipAccount!!.callMap[callUUID] as HFCCall
                val hfcCallInfo = hfcCall.callInfo
                callManagerToSDKManagerCB.onCallRinging(accountUUID = accountUUID,
                    callUUID = callUUID, networkRingBackTone = hfcCallInfo!!.networkRingBackTone)
            }
        }

        printDEBUG()
    }

    override fun onCallSwitchAnswerReceived(
        accountUUID: String, callUUID: String, isUpgrade: Boolean, isAllowed: Boolean
    ) {
        when(svcType) {
            SVCType.NUGU -> {
                // NUGU forwards the switch answer fields unchanged; HFC drops them.
                val eventIObserverCB = callManagerToSDKManagerCB as INUGUCallManagerToSDKManagerCB
                eventIObserverCB.onCallSwitchAnswerReceived(
                    accountUUID = accountUUID, callUUID = callUUID, isUpgrade = isUpgrade, isAllowed = isAllowed
                )
            }
            SVCType.HFC -> {
                // nothing
            }
        }
    }

    override fun onCallSwitchFail(accountUUID: String, callUUID: String) {
        val call = accountMap[accountUUID]?.sipAccount?.callMap?.get(callUUID)
        val headerMap = LinkedHashMap<String, String>()

        // A failed switch ends the call. NUGU uses the normal_close cause; HFC uses code 0 with
        // its optional BYE-cause header.
        when(svcType) {
            SVCType.NUGU -> {
                val headerValue = makeReasonHeaderStr(NCCCauseCode.normal_close.first.toInt(), svcType = svcType)
                headerMap.put("Reason", headerValue)
            }
            SVCType.HFC -> {
                val headerValue = makeReasonHeaderStr(0, svcType = svcType)
                headerMap.put("Reason", headerValue)

                val headerValueTemp = makeSKTByeCauseHeaderStr(0)
                headerValueTemp?.let {
                    headerMap.put("P-SKT-BYE-CAUSE", it)
                }
            }
        }

        call?.hangupCall(headerMap)
    }

    override fun onProcessOnIceGatheringCompletedMO(accountUUID: String, callUUID: String, pFunc:()->Unit) {
        // ret becomes true when any call in the map has a different UUID, which means another call
        // exists alongside this outgoing one.
        var ret = false
        val sipAccount = accountMap[accountUUID]?.sipAccount

        if (sipAccount != null) {
            sipAccount.callMap.forEach {
                if (it.value?.callInfo?.callUUID != callUUID) {
                    ret = true
                }
            }
        }

        // With another call present, this outgoing call is deleted on the main thread and pFunc is
        // skipped, leaving the existing call untouched. Otherwise pFunc runs at once on the
        // current thread. A missing account also leads to pFunc.
        if (ret) {
            // multicall 상황이고 이곳이 발신 콜일떄
            mainHandler?.post {
                //멀티콜이면 기존 CALL에 영향 안가고 MO만 끊겨야 함.
                PJSIPEndPoint.getInstance()?.registerThread()
                CallLog.LOGI(TAG, "multiCall 상황에서의 발신 -> 발신 콜 삭제")
                sipAccount?.deleteCall(callUUID)
            }
        } else {
            pFunc()
        }
    }

    override fun onRecordStateChanged(
            accountUUID: String?,
            callUUID: String?,
            type: Int,
            status: Int,
            uri: Uri?,
            duration: Long
    ) {
        when(svcType) {
            SVCType.NUGU -> {
                // nothing
            }
            // Only HFC reports recording state. Both IDs must be non-null, or the !! throws.
            SVCType.HFC -> {
                val eventIObserverCB = callManagerToSDKManagerCB as IHFCCallManagerToSDKManagerCB
                eventIObserverCB.onRecordStateChanged(
                        accountUUID = accountUUID!!,
                        callUUID = callUUID!!,
                        type = type,
                        status = status,
                        uri = uri,
                        duration = duration
                )
            }
        }
    }

    override fun onRegisterFail(accountUUID: String){
        val c = Calendar.getInstance()

        CallLog.LOGI(TAG,"onRegisterFail Time : "+c.time)

        // Registration results from notifyRegState reach the SDK callback here unchanged.
        callManagerToSDKManagerCB.onRegisterFail(accountUUID = accountUUID)
    }


    /** PJSIP 내부 callback 함수. CallManager 상태를 callback 한다.
     * @param accountUUID : 계정ID
     * @return
     */
    override fun onRegistered(accountUUID: String){
        val c = Calendar.getInstance()
        CallLog.LOGI(TAG,"onRegistered Time : "+c.time)

        callManagerToSDKManagerCB.onRegistered(accountUUID = accountUUID)
    }


    override fun onUnRegisterFail(accountUUID: String){
        val c = Calendar.getInstance()
        CallLog.LOGI(TAG,"onUnRegisterFail Time : "+c.time)

        callManagerToSDKManagerCB.onUnRegisterFail(accountUUID = accountUUID)
    }


    /** PJSIP 내부 callback 함수. CallManager 상태를 callback 한다.
     * @param accountUUID : 계정ID
     * @return
     */
    override fun onUnRegistered(accountUUID: String){
        val c = Calendar.getInstance()
        CallLog.LOGI(TAG,"onUnRegistered Time : "+c.time)

        callManagerToSDKManagerCB.onUnRegistered(accountUUID = accountUUID)
    }

    override fun onCallDTLSDisconnected(accountUUID: String, callUUID: String) {
        // nothing
    }


    /** SDK의 placeCall() 를 실행하고 결과를 출력한다.
     * @param commandValue : command value 값 (IPlaceCall)
     * @return true or false
     * @brief USER가  PlaceCall을 요청하는 경우
     */
    fun placeCall(commandValue: IPlaceCall, placeCallUUID: String): Boolean {
        // Builds the call info for the current service and has the account create the call. It
        // then creates the outgoing peer connection and, for video, attaches the command's sinks
        // and capturer. Any failure, including missing account info or a wrong command type, is
        // logged and returns false.
        return try {
            when(svcType) {
                SVCType.NUGU -> {
                    commandValue as NUGUCallCommand.PlaceCall

                    val accountUUID = commandValue.accountUUID

                    val calleeGID = commandValue.calleeGID
                    val calleeDID = commandValue.calleeDID
                    // A null device ID becomes "" for both the D2D callee URI and the info's
                    // callee field.
                    val calleeDID2 = calleeDID ?: ""
                    val calleeDomain = commandValue.calleeDomain

                    val callTopologyType = commandValue.callTopologyType
                    val callNetworkType = commandValue.callNetworkType
                    val t114KeyString = commandValue.t114KeyString

                    val callerMDN = commandValue.callerMDN
                    val callerMDNDomain = commandValue.callerMDNDomain
                    val calleeMDN = commandValue.calleeMDN

                    val mVoIP_Callee: String
                    val callType: String
                    val callerMDNURI: String
                    val calleeMDNURI: String

                    // The callee is chosen by the first matching rule. A conference targets
                    // calleeGID@calleeDomain. A non-OUT network call follows inCallDestType: D2D
                    // targets the device ID, and the G2G kinds target the group ID, each with its
                    // own callType. An OUT call has no VoIP callee and uses MDN URIs instead.
                    // Example: a conference with GID "g1" and domain "dom" gives callee "g1@dom"
                    // and callType "conference".
                    if (callTopologyType == NUGUCallCommand.Type.Topology.CONFERENCE) {
                        mVoIP_Callee = "$calleeGID@$calleeDomain"
                        callType = "conference"
                        callerMDNURI = ""
                        calleeMDNURI = ""
                    } else if (callNetworkType != NUGUCallCommand.Type.CallNetwork.OUT) {
                        when(commandValue.inCallDestType) {
                            NUGUCallCommand.Type.InCallDestination.D2D -> {
                                callType = "d2d"
                                mVoIP_Callee = "$calleeDID2@$calleeDomain"
                            }
                            NUGUCallCommand.Type.InCallDestination.G2G_ALL -> {
                                callType = "all"
                                mVoIP_Callee = "$calleeGID@$calleeDomain"
                            }
                            NUGUCallCommand.Type.InCallDestination.G2G_APP -> {
                                callType = "app"
                                mVoIP_Callee = "$calleeGID@$calleeDomain"
                            }
                            NUGUCallCommand.Type.InCallDestination.G2G_SPK -> {
                                callType = "spk"
                                mVoIP_Callee = "$calleeGID@$calleeDomain"
                            }
                            else -> {
                                // Any other in-call destination leaves the callee empty with
                                // callType "all".
                                callType = "all"
                                mVoIP_Callee = ""
                            }
                        }
                        callerMDNURI = ""
                        calleeMDNURI = ""
                    } else {
                        // The when covers both OUT destination kinds, so it needs no else branch.
                        callType = when (commandValue.outCallDestType) {
                            NUGUCallCommand.Type.OutCallDestination.MDN -> "mdn"
                            NUGUCallCommand.Type.OutCallDestination.T114 -> "t114"
                        }

                        callerMDNURI = "$callerMDN@$callerMDNDomain"
                        // The callee MDN URI uses the NUGU config's ncbURL when that is set and
                        // non-empty, and a fixed default domain otherwise. A null calleeMDN gives
                        // "". setCallConfig must therefore run before OUT calls for ncbURL to take
                        // effect.
                        calleeMDNURI = if (calleeMDN != null) {
                            if (!(callAPIConfig as? NUGUCallAPIConfig)?.ncbURL.isNullOrEmpty()) {
                                "$calleeMDN@${(callAPIConfig as NUGUCallAPIConfig).ncbURL}"
                            } else {
                                "$calleeMDN@sktims.net"
                            }
                        } else ""

                        // Full URIs are logged only outside PROD.
                        if (getSDKServerType() != ServerType.PROD) {
                            CallLog.LOGI(TAG, "caller MDN URI : $callerMDNURI")
                            CallLog.LOGI(TAG, "callee MDN URI : $calleeMDNURI")
                        }

                        mVoIP_Callee = ""
                    }

                    val videoData = commandValue.callMediaType == NUGUCallCommand.Type.Media.VIDEO
                    // Only the OUT branch can produce callType "mdn" or "t114", so isT114callback
                    // is true exactly for OUT calls.
                    val isT114callback = callType == "mdn" || callType == "t114"
                    val isConferenceCall = callTopologyType == NUGUCallCommand.Type.Topology.CONFERENCE
                    val pcmDumpEnable = commandValue.pcmDumpEnable

                    // accountInfo exists only after register has attached a SIP account. Otherwise
                    // the explicit throw ends in the catch, and placeCall returns false.
                    val accountInfo = accountMap[accountUUID]?.sipAccount?.accountInfo
                    if (accountInfo == null) {
                        throw NullPointerException()
                    }
                    accountInfo as NUGUAccountInfo

                    // placeCallUUID is the ID the caller chose. The account's gid and did must be
                    // non-null, or the !! throws.
                    val callInfo = NUGUCallInfo(
                        accountUUID!!,
                        accountInfo.gid!!,
                        accountInfo.did!!,
                        placeCallUUID,
                        mVoIP_Callee,
                        calleeDID2,
                        callType,
                        callerMDNURI,
                        calleeMDNURI,
                        null,
                        null,
                        "",
                        t114KeyString,
                        videoData,
                        isConferenceCall,
                        isT114callback,
                        true,
                        pcmDumpEnable,
                        false,
                        accountInfo.nrtcMediaLogLevel,
                        bMobilDevice,
                        MediaDirection.sendrecv,
                        MediaDirection.sendrecv,
                        1920,
                        1080,
                        accountInfo.reInviteTimeoutSec,
                        accountInfo.callClosedTimeOutSec,
                        null
                    )

                    val transactionID = commandValue.transactionID

                    // A null or empty transactionID is stored as "", which onCallDisConnected
                    // later reports as placeCallTID.
                    if (transactionID.isNullOrEmpty()) {
                        callInfo.placeCallTID = ""
                    } else {
                        callInfo.placeCallTID = commandValue.transactionID
                    }

                    // The call is expected in callMap under callInfo.callUUID right after
                    // createCall. If it is absent, call!! throws and placeCall returns false.
                    accountMap[accountUUID]?.sipAccount?.createCall(callInfo, -1)

                    val call = accountMap[accountUUID]?.sipAccount!!.callMap[callInfo.callUUID]

                    // The outgoing peer connection is created before the video components are
                    // attached, the same order answerCall uses.
                    call!!.createMOPeerConnection()

                    if (videoData) {
                        val webRTCManager = accountMap[accountUUID]?.sipAccount!!.callMap[callInfo.callUUID]!!.webRTCManager
                        webRTCManager?.setComponentForVideo(commandValue.localSink, commandValue.remotSinkList, commandValue.videoCapturer, commandValue.videoMaxWidth, commandValue.videoMaxHeight)
                    }
                }

                SVCType.HFC -> {
                    commandValue as HFCCommand.PlaceCall
                    val accountUUID = commandValue.accountUUID
                    // The dial string is split into the number and its post-dial tail:
                    // "1234,56;78" gives callee "1234" and sequence ",56;78". The sequence is
                    // stored on the call info, and processPostDial replays it once the call
                    // connects.
                    val calleeMDN = getCalleeMDN(commandValue.calleeMDN!!)
                    val postDialSequence = getPostDialSequence(calleeMDN, commandValue.calleeMDN!!)

                    // A null display name becomes "".
                    var mVoIP_Caller_Display_Name = ""
                    if (commandValue.callerDisplayName != null) {
                        mVoIP_Caller_Display_Name = commandValue.callerDisplayName!!
                    }

                    val videoData = commandValue.callMediaType == HFCCommand.Type.Media.VIDEO

                    val pcmDumpEnable = commandValue.pcmDumpEnable

                    val accountInfo = accountMap[accountUUID]?.sipAccount?.accountInfo
                    if (accountInfo == null) {
                        throw NullPointerException()
                    }
                    accountInfo as HFCAccountInfo

                    // The callee URI is the number at the account's registered domain, for example
                    // "1234@" followed by accountInfo.domain.
                    val callInfo = HFCCallInfo(
                        accountUUID!!,
                        accountInfo.myMDN!!,
                        placeCallUUID,
                        "$calleeMDN@${accountInfo.domain}",
                        null,
                        null,
                        mVoIP_Caller_Display_Name,
                        "",
                        videoData,
                        false,
                        true,
                        null,
                        pcmDumpEnable,
                        accountInfo.nrtcMediaLogLevel,
                        bMobilDevice,
                        MediaDirection.sendrecv,
                        MediaDirection.sendrecv,
                        1920,
                        1080,
                        accountInfo.reInviteTimeoutSec,
                        accountInfo.callClosedTimeOutSec,
                        false,
                        postDialSequence,
                        false,
                        false,
                        false
                    )

                    accountMap[accountUUID]?.sipAccount?.createCall(callInfo, -1)

                    val call = accountMap[accountUUID]?.sipAccount!!.callMap[callInfo.callUUID]

                    call!!.createMOPeerConnection()

                    if (videoData) {
                        val afterCall = accountMap[accountUUID]?.sipAccount!!.callMap[callInfo.callUUID]
                        val webRTCManager = afterCall!!.webRTCManager
                        webRTCManager?.setComponentForVideo(
                            commandValue.localSink, commandValue.remotSinkList,
                            commandValue.videoCapturer, commandValue.videoMaxWidth, commandValue.videoMaxHeight
                        )
                    }
                }
            }

            printDEBUG()

            true

        } catch (e: Exception) {
            // Both catch blocks log and return false. The first handles Exception, and the second
            // any other Throwable such as an Error.
            CallLog.LOGI(TAG, "placeCall Fail "+e.message)
            false

        } catch (e: Throwable) {
            CallLog.LOGI(TAG, "placeCall Fail "+e.message)
            false
        }
    }

    /** SDK의 postDial() 를 실행한다.
     * @param commandValue : post dial 진행 정보값
     * @return
     */
    fun postDial(commandValue: IPostDialContinue): Boolean {
        return try {
            // Continues or abandons a sequence paused on ';'. dialContinue=false clears it, and
            // true sends the waiting chunk at once. Both IDs must be non-null.
            processPostDial(commandValue.accountUUID!!, commandValue.callUUID!!,
                                    commandValue.dialContinue, false)
            true
        }catch (e:Throwable){
            CallLog.LOGE(TAG, "postDial ${e.message}")
            false
        }
    }

    /** SDK에서 수신된 Audio frame을 리코딩 한다.
     * @param sArr : 수신된 오디오 데이터
     * @param len : 수신된 오디오 길이
     * @return
     */
    override fun processOnNRTCRecPcm(sArr: ByteArray, len: Int) {
        // Frames from the native layer go straight into RecordingManager's buffer;
        // readRecordingBuffer reads from that same buffer.
        RecordingManager.writeRecordingBuffer(sArr, len)
    }

    /** SDK의 reInviteCall() 를 실행하고 결과를 출력한다.
     * @param commandValue : reinvite 정보값
     * @return true or false
     * @brief USER가  ReInviteCall을 요청하는 경우
     *
     */
    fun reInviteCall(commandValue: IReInviteCall): Boolean {
        return try {
            CallLog.LOGI(TAG, "reInviteCall")

            // Only the named call is re-invited, with the command's ipChanged and callHold flags.
            // A missing account or call is skipped, and the method still returns true.
            accountMap[commandValue.accountUUID]?.sipAccount?.callMap.let{
                it?.get(commandValue.callUUID)?.reInviteCall(commandValue.ipChanged, commandValue.callHold)
            }

            true
        } catch (e: Throwable) {
            CallLog.LOGE(TAG, "reInviteCall ${e.message}")
            false
        }
    }

    /** SDK에서 수신된 Audio frame을 읽어 온다.
     * @param buffer : 버퍼 오브젝트
     * @return
     */
    fun readRecordingBuffer(buffer: ByteArray, len: Int): Int {
        return RecordingManager.readRecordingBuffer(buffer, len)
    }

    /** SDK의 register() 를 실행하고 결과를 출력한다.
     * @param commandValue : register 정보값 (IRegister)
     * @return true or false
     */
    fun register(commandValue: IRegister, token: String, proxyDomain: String? = "", instantDisplayName: String? = ""): Boolean {
        val c = Calendar.getInstance()
        CallLog.LOGI(TAG, "register Time : " + c.time)

        // Get AccountUUID
        val accountUUID = commandValue.accountUUID
        // This check throws before the try block, so a missing accountUUID reaches the caller as
        // an exception rather than a false return.
        if (accountUUID == null) {
            throw NullPointerException()
        }

        val filterAccountUUID : String
        // For PROD logs, identifiers are masked to their last four characters: token "abcdef" is
        // logged as ***cdef. Values of four characters or fewer are logged as *** alone.
        if (accountUUID.length>4) {
            filterAccountUUID = accountUUID.substring(accountUUID.length-4, accountUUID.length)
        } else {
            filterAccountUUID = ""
        }

        val filterDeviceToken : String
        if (token.length>4) {
            filterDeviceToken = token.substring(token.length-4, token.length)
        } else {
            filterDeviceToken = ""
        }

        // Registers this thread with the PJSIP endpoint before the library is started and the
        // account is built.
        PJSIPEndPoint.getInstance()?.registerThread()

        try {
            // Does nothing when createAccount has not set the manager.
            mPJSIPManagerInstance?.libStart()

            when(svcType) {
                SVCType.NUGU -> {
                    // Re-registering replaces the account. An existing SIP account is shut down
                    // and deleted first, and the map entry is left in place for the new one.
                    if (accountMap.containsKey(accountUUID)) {
                        val currentSipAccount = accountMap[accountUUID]?.sipAccount
                        if (currentSipAccount != null) {
                            // Destroy account
                            accountMap[accountUUID]?.sipAccount?.shutdown()
                            accountMap[accountUUID]?.sipAccount?.delete()
                            accountMap[accountUUID]?.sipAccount = null
                        }
                    }

                    commandValue as NUGUCallCommand.Register

                    val myGID = commandValue.myGID
                    // A missing GID, DID or domain throws, ends in the catch, and returns false.
                    if (myGID == null) {
                        throw NullPointerException()
                    }

                    val filterMyGID : String
                    if (myGID.length>4) {
                        filterMyGID = commandValue.myGID!!.substring(commandValue.myGID!!.length-4, commandValue.myGID!!.length)
                    } else {
                        filterMyGID = ""
                    }

                    val myDID = commandValue.myDID
                    if (myDID == null) {
                        throw NullPointerException()
                    }

                    val filterMyDID : String
                    if (myDID.length>4) {
                        filterMyDID = commandValue.myDID!!.substring(commandValue.myDID!!.length-4, commandValue.myDID!!.length)
                    } else {
                        filterMyDID = ""
                    }

                    val myDomain = commandValue.myDomain
                    if (myDomain == null) {
                        throw NullPointerException()
                    }

                    val filterDomain : String
                    if (myDomain.length>4) {
                        filterDomain = myDomain.substring(myDomain.length-4, myDomain.length)
                    } else {
                        filterDomain = ""
                    }

                    // PROD logs only the masked tails; other server types log the full values.
                    if (getSDKServerType() != ServerType.PROD) {
                        CallLog.LOGI(TAG, "register accountUUID : "+ accountUUID + " gid : " + commandValue.myGID!! + " did : " + commandValue.myDID!! + " domain : " + myDomain + " deviceToken : ***" + filterDeviceToken)
                    } else {
                        CallLog.LOGI(TAG, "register accountUUID : ***$filterAccountUUID gid : ***$filterMyGID did : ***$filterMyDID domain : ***$filterDomain deviceToken : ***$filterDeviceToken" )
                    }

                    // The default timeouts, 3 s for re-INVITE and 20 s for call close, apply
                    // unless setCallConfig has stored a config. setCallConfig's null branch writes
                    // the same defaults into MediaConfig.
                    var timeoutForReInviteSec = 3
                    var timeoutForCallCloseSec = 20
                    if (callAPIConfig != null) {
                        timeoutForReInviteSec = callAPIConfig!!.timeoutForReInviteSec
                        timeoutForCallCloseSec = callAPIConfig!!.timeoutForCallCloseSec
                    }

                    // nrtcMediaLogLevel is 2 only for STG and 1 for every other server type. This
                    // branch reads SDKServerType, while the HFC branch calls getSDKServerType().
                    val accountInfo = NUGUAccountInfo(
                        accountUUID = accountUUID,
                        domain = myDomain,
                        gid = commandValue.myGID,
                        did = commandValue.myDID,
                        token = token,
                        uri = "" + commandValue.myDID + "@" + commandValue.myDomain,
                        mobileDevice = bMobilDevice,
                        nrtcMediaLogLevel = when (SDKServerType) {
                            ServerType.LOCAL -> {
                                1
                            }

                            ServerType.DTG -> {
                                1
                            }

                            ServerType.PROD -> {
                                1
                            }

                            ServerType.DEV -> {
                                1
                            }

                            ServerType.RTG -> {
                                1
                            }

                            ServerType.STG -> {
                                2
                            }
                        },
                        reInviteTimeoutSec = timeoutForReInviteSec,
                        callClosedTimeOutSec = timeoutForCallCloseSec
                    )

                    // The manager passes itself as the account, call and conference callback, so
                    // PJSIP events for this account come back to the override methods of this
                    // class.
                    val nugusipAccount = NUGUAccount(
                        mContext = context,
                        accountToManagerCB = this,
                        callToCallManagerCB = this,
                        conferenceToManagerCB = this,
                        accountInfo = accountInfo)

                    // The account is attached through ?. on the existing entry, so the UUID must
                    // come from createAccount. Otherwise nothing is attached or registered, and
                    // the method still returns true.
                    accountMap[accountInfo.accountUUID]?.sipAccount = nugusipAccount
                    accountMap[accountUUID]?.sipAccount?.register()
                }
                SVCType.HFC -> {
                    if (accountMap.containsKey(accountUUID)) {
                        val currentSipAccount = accountMap[accountUUID]?.sipAccount
                        if (currentSipAccount != null) {
                            // Destroy account
                            accountMap[accountUUID]?.sipAccount?.shutdown()
                            accountMap[accountUUID]?.sipAccount?.delete()
                            accountMap[accountUUID]?.sipAccount = null
                        }
                    }

                    commandValue as HFCCommand.Register

                    val myMDN = commandValue.myMDN
                    if (myMDN == null) {
                        throw NullPointerException()
                    }

                    val filterMDN : String
                    if (myMDN.length>4) {
                        filterMDN = commandValue.myMDN!!.substring(commandValue.myMDN!!.length-4, commandValue.myMDN!!.length)
                    } else {
                        filterMDN = ""
                    }

                    // HFC requires proxyDomain, which becomes the account domain and the host part
                    // of the URI. A null value throws and the method returns false.
                    if (proxyDomain == null) {
                        throw NullPointerException()
                    }

                    val filterProxyDomain : String
                    if (proxyDomain.length>4) {
                        filterProxyDomain = proxyDomain.substring(proxyDomain.length-4, proxyDomain.length)
                    } else {
                        filterProxyDomain = ""
                    }

                    if (getSDKServerType() != ServerType.PROD) {
                        CallLog.LOGI(TAG, "register accountUUID : "+ accountUUID + " myNumber : " + commandValue.myMDN!! + " proxyDomain : " +  proxyDomain+ " deviceToken : ***" + filterDeviceToken)
                    } else {
                        CallLog.LOGI(TAG, "register accountUUID : ***$filterAccountUUID myNumber : ***$filterMDN proxyDomain : ***$filterProxyDomain deviceToken : ***$filterDeviceToken" )
                    }

                    var timeoutForReInviteSec = 3
                    var timeoutForCallCloseSec = 20
                    if (callAPIConfig != null) {
                        timeoutForReInviteSec = callAPIConfig!!.timeoutForReInviteSec
                        timeoutForCallCloseSec = callAPIConfig!!.timeoutForCallCloseSec
                    }

                    // Every server type gives HFC log level 1.
                    val accountInfo = HFCAccountInfo(accountUUID = accountUUID,
                                                     domain = proxyDomain,
                                                     myMDN = commandValue.myMDN!!,
                                                     instantDisplayName = instantDisplayName,
                                                     token = token,
                                                     uri = "" + commandValue.myMDN + "@" + proxyDomain,
                                                     mobileDevice = bMobilDevice,
                                                     nrtcMediaLogLevel = when (getSDKServerType()) {
                                                        ServerType.LOCAL -> {1}
                                                        ServerType.DTG -> {1}
                                                        ServerType.PROD -> {1}
                                                        ServerType.DEV -> {1}
                                                        ServerType.RTG -> {1}
                                                        ServerType.STG -> {1}
                                                     },
                                                     reInviteTimeoutSec = timeoutForReInviteSec,
                                                     callClosedTimeOutSec = timeoutForCallCloseSec)

                    // HFC accounts receive the account and call callbacks but no conference
                    // callback.
                    val hfcsipAccount = HFCAccount(mContext = context,
                                                   accountToManagerCB = this, callToCallManagerCB = this,
                                                   accountInfo = accountInfo)

                    accountMap[accountInfo.accountUUID]?.sipAccount = hfcsipAccount
                    accountMap[accountUUID]?.sipAccount?.register()
                }
            }

        } catch (e: Throwable) {
            CallLog.LOGE(TAG, "register ${e.message}")
            return false
        }

        return true
    }

    /** SDK의 SendDTMF() 를 실행한다.
     * @param commandValue : DTMF 정보값
     * @return
     */
    fun sendDTMF(commandValue: ISendDTMF): Boolean {
        return try {
            CallLog.LOGI(TAG, "ACTION_SEND_DTMF")
            val call = accountMap[commandValue.accountUUID]?.sipAccount!!.callMap[commandValue.callUUID]

            CallLog.LOGI(TAG, "sendDTMF " + commandValue.DTMFStr)

            // A missing call is a no-op that still returns true, while a null DTMFStr throws and
            // returns false. processPostDial sends its chunks through this method too.
            if (call != null) {
                call.sendDTMF(pDTMFStr = commandValue.DTMFStr!!)
            }
            true
        }catch (e:Throwable){
            CallLog.LOGE(TAG, "sendDTMF ${e.message}")
            false
        }
    }
    /** Audio Codec List 및 관련 파라메터 설정 정보를 수행한다.
    * @param  param : Codec list Config 정보
    * @return
    * @brief SDK의 중요 파라메터 초기화
    */
    fun setCallConfig(param:ICallAPIConfig?) {
        // Stores the config and copies it into the global MediaConfig. Run it before register and
        // placeCall: register reads the timeouts from it, and NUGU placeCall reads ncbURL.
        when(svcType) {
            SVCType.NUGU -> {
                callAPIConfig = param
                if (param != null) {
                    CallLog.LOGI(TAG, "setCallConfig param is not null")

                    // When the Feature test flags are set, the test codec lists replace the
                    // configured ones, whether a config was given or not.
                    if (Feature.testVoiceCodecUse) {
                        MediaConfig.voiceCodecList = Feature.testconfig_voice_codec_list
                    } else {
                        MediaConfig.voiceCodecList = (callAPIConfig as NUGUCallAPIConfig).voiceCodecList
                    }

                    if (Feature.testVideoCodecUse) {
                        MediaConfig.videoCodecList = Feature.testconfig_video_codec_list
                    } else {
                        MediaConfig.videoCodecList = (callAPIConfig as NUGUCallAPIConfig).videoCodecList
                    }

                    MediaConfig.voiceQoSJBMPreset = (callAPIConfig as NUGUCallAPIConfig).voiceQoSJBMPreset
                    // NUGU always uses a packet time of 60, whatever the config says, while HFC
                    // takes voiceQosPTime from its config.
                    MediaConfig.voiceQoSPTime = 60
                    MediaConfig.timeoutForReInviteSec = callAPIConfig!!.timeoutForReInviteSec
                    MediaConfig.timeoutForCallCloseSec = callAPIConfig!!.timeoutForCallCloseSec
                    MediaConfig.supplementaryList = (callAPIConfig as NUGUCallAPIConfig).supplementaryList
                    MediaConfig.rtpURLList = (callAPIConfig as NUGUCallAPIConfig).rtpURLList
                    MediaConfig.dtls = (callAPIConfig as NUGUCallAPIConfig).dtls
                    // Only the NUGU branch copies ncbURL.
                    MediaConfig.ncbURL = (callAPIConfig as NUGUCallAPIConfig).ncbURL
                    MediaConfig.setDefault = false
                } else {
                    CallLog.LOGI(TAG, "setCallConfig param is null so set default")

                    if (Feature.testVoiceCodecUse) {
                        MediaConfig.voiceCodecList = Feature.testconfig_voice_codec_list
                    } else {
                        // Without a config, the default codecs are appended to the current
                        // MediaConfig lists instead of replacing them.
                        MediaConfig.voiceCodecList.add("AMR")
                        MediaConfig.voiceCodecList.add("AMR-WB")
                    }

                    if (Feature.testVideoCodecUse) {
                        MediaConfig.videoCodecList = Feature.testconfig_video_codec_list
                    } else {
                        MediaConfig.videoCodecList.add("H264")
                        MediaConfig.videoCodecList.add("VP8")
                    }

                    // Default media settings are DTLS on, a 3 s re-INVITE timeout, a 20 s close
                    // timeout, voiceQoSJBMPreset 0 and packet time 60. setDefault records that
                    // these defaults are in use.
                    MediaConfig.dtls = true
                    MediaConfig.timeoutForReInviteSec = 3
                    MediaConfig.timeoutForCallCloseSec = 20
                    MediaConfig.voiceQoSJBMPreset = 0
                    MediaConfig.voiceQoSPTime = 60
                    MediaConfig.setDefault = true
                }
            }

            SVCType.HFC -> {
                callAPIConfig = param
                if (param != null) {
                    CallLog.LOGI(TAG, "setCallConfig param is not null")

                    if (Feature.testVoiceCodecUse) {
                        MediaConfig.voiceCodecList = Feature.testconfig_voice_codec_list
                    } else {
                        MediaConfig.voiceCodecList = (callAPIConfig as HFCCallAPIConfig).voiceCodecList
                    }

                    if (Feature.testVideoCodecUse) {
                        MediaConfig.videoCodecList = Feature.testconfig_video_codec_list
                    } else {
                        MediaConfig.videoCodecList = (callAPIConfig as HFCCallAPIConfig).videoCodecList
                    }

                    MediaConfig.voiceQoSJBMPreset = (callAPIConfig as HFCCallAPIConfig).voiceQosJBMPreset
                    MediaConfig.voiceQoSPTime = (callAPIConfig as HFCCallAPIConfig).voiceQosPTime
                    MediaConfig.timeoutForReInviteSec = callAPIConfig!!.timeoutForReInviteSec
                    MediaConfig.timeoutForCallCloseSec = callAPIConfig!!.timeoutForCallCloseSec
                    MediaConfig.supplementaryList = (callAPIConfig as HFCCallAPIConfig).supplementaryList
                    MediaConfig.rtpURLList = (callAPIConfig as HFCCallAPIConfig).rtpURLList
                    MediaConfig.dtls = (callAPIConfig as HFCCallAPIConfig).dtls
                    MediaConfig.setDefault = false
                } else {
                    CallLog.LOGI(TAG, "setCallConfig param is null so set default")

                    if (Feature.testVoiceCodecUse) {
                        MediaConfig.voiceCodecList = Feature.testconfig_voice_codec_list
                    } else {
                        MediaConfig.voiceCodecList.add("AMR")
                        MediaConfig.voiceCodecList.add("AMR-WB")
                    }

                    if (Feature.testVideoCodecUse) {
                        MediaConfig.videoCodecList = Feature.testconfig_video_codec_list
                    } else {
                        MediaConfig.videoCodecList.add("H264")
                        MediaConfig.videoCodecList.add("VP8")
                    }

                    MediaConfig.dtls = true
                    MediaConfig.timeoutForReInviteSec = 3
                    MediaConfig.timeoutForCallCloseSec = 20
                    MediaConfig.voiceQoSJBMPreset = 0
                    MediaConfig.voiceQoSPTime = 60
                    MediaConfig.setDefault = true
                }
            }
        }
    }


    /** SDK의 setNRTCRXMute() 를 실행한다.
     * @param commandValue : mute 정보값
     * @return
     */
    fun setNRTCRXMute(commandValue: INRTCRXMute) : Boolean {
        return try {
            val call = accountMap[commandValue.accountUUID]?.sipAccount!!.callMap[commandValue.callUUID]

            // Each service's own call type applies the mute. A missing call gives false, and a
            // null mute flag throws and also gives false.
            if (call != null) {
                when(svcType) {
                    SVCType.NUGU -> {
                        return (call as NUGUCall).setNRTCRXMute(commandValue.mute!!)
                    }

                    SVCType.HFC -> {
                        return (call as HFCCall).setNRTCRXMute(commandValue.mute!!)
                    }
                }
            } else {
                false
            }

        }catch (e:Throwable){
            CallLog.LOGW(TAG, "setNRTCRXMute ${e.message}")
            false
        }
    }

    /** SDK의 setNRTCRXRampDown() 를 실행한다.
     * @param commandValue : ramp down 정보값
     * @return
     */
    fun setNRTCRXRampDown(commandValue: INRTCRXRampDown) : Boolean {
        return try {
            val call = accountMap[commandValue.accountUUID]?.sipAccount!!.callMap[commandValue.callUUID]
            if (call != null) {
                when(svcType) {
                    SVCType.NUGU -> {
                        return (call as NUGUCall).setNRTCRXRampDown(commandValue.enable!!)
                    }

                    SVCType.HFC -> {
                        // The HFC call can return null, which is reported as false.
                        return (call as HFCCall).setNRTCRXRampDown(commandValue.enable!!) ?: false
                    }
                }
            }
            // Reached only when the call is missing.
            false
        }catch (e:Throwable){
            CallLog.LOGW(TAG, "setNRTCRXRampDown ${e.message}")
            false
        }
    }

    /** SDK의 setNRTCTXMute() 를 실행한다.
     * @param commandValue : mute 정보값
     * @return
     */
    fun setNRTCTXMute(commandValue: INRTCTXMute) : Boolean {
        return try {
            val call = accountMap[commandValue.accountUUID]?.sipAccount!!.callMap[commandValue.callUUID]

            if (call != null) {
                when(svcType) {
                    SVCType.NUGU -> {
                        return (call as NUGUCall).setNRTCTXMute(commandValue.mute!!)
                    }

                    SVCType.HFC -> {
                        return (call as HFCCall).setNRTCTXMute(commandValue.mute!!)
                    }
                }
            } else {
                false
            }

        }catch (e:Throwable){
            CallLog.LOGW(TAG, "setNRTCTXMute ${e.message}")
            false
        }
    }

    /** SDK의 setRATStatus() 를 실행한다.
     * @param commandValue : RAT 상태 정보값
     * @return
     */
    fun setRATStatus(commandValue: IRATStatus): Boolean {
        return try {
            when(svcType) {
                SVCType.HFC -> {
                    // HFC only: the status is put into the call's ratHistory, which
                    // onCallDisConnected passes up in the final report. Other services return
                    // false.
                    commandValue as HFCCommand.RATStatus
                    val callInfo = accountMap[commandValue.accountUUID]?.sipAccount?.callMap?.get(commandValue.callUUID)?.callInfo
                    (callInfo as HFCCallInfo).ratHistory.put(commandValue.status)

                    true
                }
                else -> {
                    // nothing
                    false
                }
            }
        } catch (e: Throwable) {
            CallLog.LOGE(TAG, "setRATStatus ${e.message}")
            false
        }
    }

    /** SDK의 startRecording() 를 실행한다.
     * @param commandValue : 녹음 정보값
     * @return
     */
    fun startRecording(commandValue: INRTCRecording): Boolean {
        return try {
            // The when is the value of the try, so the result of RecordingManager.startRecording
            // is returned. NUGU records per account, with no call or URI. HFC first sets the
            // call's PCM callback direction to 2 and records to the given URI. Both pass this
            // class as the listener, which receives onRecordStateChanged.
            when(svcType) {
                SVCType.NUGU -> {
                    RecordingManager.startRecording(
                            context,
                            commandValue.accountUUID,
                            null,
                            null,
                            this
                    )
                }
                SVCType.HFC -> {
                    commandValue as HFCCommand.NRTCRecording

                    val webRTCManager = accountMap[commandValue.accountUUID]?.sipAccount?.callMap?.get(commandValue.callUUID)?.webRTCManager
                    webRTCManager?.setNrtcPcmCbDirection(2)

                    RecordingManager.startRecording(
                            context,
                            commandValue.accountUUID,
                            commandValue.callUUID,
                            commandValue.uri,
                            this
                    )
                }
            }
        } catch (e: Throwable) {
            CallLog.LOGE(TAG, "startRecording ${e.message}")
            false
        }
    }

    /** SDK의 stopRecording() 를 실행한다.
     * @param commandValue : 녹음 정보값
     * @return
     */
    fun stopRecording(commandValue: INRTCRecording) : Boolean {
        return try {
            when(svcType) {
                SVCType.NUGU -> {
                    RecordingManager.stopRecording(accountUUID = commandValue.accountUUID, callUUID = null)
                }

                SVCType.HFC -> {
                    // HFC sets the PCM callback direction back to 0 before stopping, undoing the
                    // setting made in startRecording.
                    commandValue as HFCCommand.NRTCRecording

                    val webRTCManager = accountMap[commandValue.accountUUID]?.sipAccount?.callMap?.get(commandValue.callUUID)?.webRTCManager
                    webRTCManager?.setNrtcPcmCbDirection(0)

                    RecordingManager.stopRecording(accountUUID = commandValue.accountUUID, callUUID = commandValue.callUUID)
                }
            }
        }catch (e:Throwable){
            CallLog.LOGE(TAG, "stopRecording ${e.message}")
            false
        }
    }


    /** SDK의 upgradeCall() 를 실행한다.
     * @param commandValue : 업그레이드 제어 정보값
     * @return
     */
    fun upgradeCall(commandValue: IUpgradeCall): Boolean {
        return try {

            val call = accountMap[commandValue.accountUUID]?.sipAccount!!.callMap[commandValue.callUUID]

            when(svcType) {
                // NUGU attaches the command's video components when a WebRTC manager exists and
                // then starts the switch. HFC returns true without doing anything.
                SVCType.NUGU -> {
                    val networkCall  = call as NUGUCall
                    val webRTCManager = networkCall.webRTCManager
                    if (webRTCManager != null) {
                        val cmd = commandValue as NUGUCallCommand.UpgradeCall
                        webRTCManager.setComponentForVideo(
                            cmd.localSink, cmd.remoteSinkList,
                            cmd.videoCapturer, cmd.videoMaxWidth, cmd.videoMaxHeight
                        )
                    }
                    networkCall.switchCall(true)
                }
                SVCType.HFC -> {
                    // nothing
                }
            }
            true
        } catch (e: Throwable) {
            CallLog.LOGE(TAG, "upgradeCall ${e.message}")
            false
        }
    }

    fun reInviteCall(accountUUID: String): Boolean {
        try {
            CallLog.LOGI(TAG, "REINVITE:IP - reInviteCall")

            // Re-invites every call on the account with ipChanged=true and callHold=false. An
            // unknown account re-invites nothing and returns true, and a failure stops the loop at
            // that call.
            accountMap[accountUUID]?.sipAccount?.callMap.let {
                val sipCallMap = it
                if (sipCallMap != null) {
                    for ((_, value) in sipCallMap) {
                        value?.reInviteCall(true, false)
                    }
                }
            }
        } catch (e: Throwable) {
            CallLog.LOGE(TAG, "reInviteCall ${e.message}")
            return false
        }

        return true
    }

    /** SDK의 unRegister() 를 실행한다.
     * @param commandValue : unRegister 정보값
     * @return true or false
     */
    fun unRegister(commandValue: IUnRegister): Boolean {
        return try {
            // The private unRegister reports its own failures through onUnRegisterFail, so this
            // returns true whenever that method returns. Only a null accountUUID gives false here.
            unRegister(accountUUID = commandValue.accountUUID!!)
            true
        } catch (e: Throwable) {
            CallLog.LOGE(TAG, "unRegister ${e.message}")
            false
        }
    }
}
