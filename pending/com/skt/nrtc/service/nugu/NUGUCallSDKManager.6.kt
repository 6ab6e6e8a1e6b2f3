package com.skt.nrtc.service.nugu

import android.os.Handler
import com.skt.nrtc.manager.CallManager
import com.skt.nrtc.manager.INUGUCallManagerToSDKManagerCB
import com.skt.nrtc.manager.NUGUCallCommand
import com.skt.nrtc.manager.NUGUCallCommand.Type
import com.skt.nrtc.manager.common.getSDKServerType
import com.skt.nrtc.manager.common.ServerType
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.service.common.IIPChangeMonitoringToManagerCallBack
import com.skt.nrtc.service.common.NetworkQuality
import java.util.UUID

class NUGUCallSDKManager : INUGUCallManagerToSDKManagerCB, IIPChangeMonitoringToManagerCallBack {

    /**
     * Every log call reads TAG, so it must be assigned before any callback or command runs;
     * reading an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var TAG: String
    private var mainHandler: Handler? = null
    private var sdkToAPPCB: INUGUSDKToAPPCallBack? = null

    private var activeAccountUUID: String = ""
    
    private var mCallManagerInstance: CallManager? = null

    /**
     * An object, so this flag is process-wide and shared by every NUGUCallSDKManager instance
     * rather than held per manager.
     */
    object PlaceCallVO {
        var placeCallProcessing = false
        fun reset() {
            placeCallProcessing = false
        }
    }

    override fun onCallIncoming(accountUUID: String,
                                callUUID: String,
                                sipCallID: String,
                                callerDisplayName: String,
                                isVideoCall: Boolean,
                                isG2GCall: Boolean,
                                isConferenceCall: Boolean) {
        // An incoming call that arrives while an outgoing call is being placed is declined.
        if (PlaceCallVO.placeCallProcessing) {
            // The decline runs on the handler's thread 100 ms later rather than inline.
            // mainHandler must be set whenever placeCallProcessing can be true, or this line
            // throws NullPointerException.
            mainHandler!!.postDelayed({
                CallLog.LOGI(TAG, "onCallIncoming \ubc1c\uc2e0\uc911 \uc218\uc2e0 -> \uc218\uc2e0 \ucf5c \uac70\uc808")
                doDeclineCall(NUGUCallCommand.HangupCall().apply {
                    this.setAccountUUID(accountUUID)
                    this.setCallUUID(callUUID)
                    // Reason 5 marks a decline caused by an outgoing call in progress; the timeout
                    // path below uses reason 1.
                    this.setReason(5)
                })
            }, 100)
        } else {
            CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallIncoming start - callerDisplayName : $callerDisplayName")
            val event = NUGUCallFeedBack.Incoming()

            event.accountUUID = accountUUID
            event.callUUID = callUUID
            event.sipCallID = sipCallID
            event.callerDisplayName = callerDisplayName
            event.isVideoCall = isVideoCall
            event.isG2GCall = isG2GCall
            event.isConferenceCall = isConferenceCall
            // sdkToAPPCB must be attached before the SDK delivers any event. Every feedback method
            // dereferences it with !! and throws if it is null.
            sdkToAPPCB!!.onCallIncoming(event)
            CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallIncoming finish")

            // Decline the incoming call automatically after 60 seconds.
            mainHandler?.let {
                // The runnable captures this call's account and call UUIDs, so it targets this
                // call even if later calls arrive before it fires. If mainHandler is null, no
                // timeout is scheduled.
                it.postDelayed(object : Runnable {
                    override fun run() {
                        CallLog.LOGI(TAG, "doDeclineCall by T.O 60 sec")
                        val call = NUGUCallCommand.HangupCall().apply {
                            setAccountUUID(accountUUID)
                            setCallUUID(callUUID)
                            setReason(1)
                            setTransactionID("")
                        }
                        doDeclineCall(call)
                    }
                }, 60000)
            }
        }
    }

    override fun onCallNetworkQuality(accountUUID: String,
                                      callUUID: String,
                                      networkQuality: Int,
                                      packetDelta: Long) {
        val event = NUGUCallFeedBack.CallNetworkQuality().apply {
            this.accountUUID = accountUUID
            this.callUUID = callUUID
            // Codes 1 to 3 map to GOOD, NORMAL and BAD. Any other value falls through to WORST,
            // including 0, negatives and values above 3. For example, 4 and -1 both report WORST.
            this.networkQuality = when (networkQuality) {
                1 -> NetworkQuality.GOOD
                2 -> NetworkQuality.NORMAL
                3 -> NetworkQuality.BAD
                else -> NetworkQuality.WORST
            }
        }
        sdkToAPPCB!!.onCallNetworkQuality(event)
    }

    override fun onCallProgress(
            accountUUID: String,
            callUUID: String,
            networkRingBackTone: Boolean?) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallProgress start - networkRingBackTone: $networkRingBackTone")
        val progress = NUGUCallFeedBack.Progress().apply {
            this.accountUUID = accountUUID
            this.callUUID = callUUID
            this.playNetworkRingBackTone = networkRingBackTone
        }
        sdkToAPPCB!!.onCallProgress(progress)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallProgress finish")
    }

    override fun onCallRinging(accountUUID: String,
                               callUUID: String,
                               networkRingBackTone: Boolean?) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallRinging start - networkRingBackTone: $networkRingBackTone")
        val ringing = NUGUCallFeedBack.Ringing().apply {
            this.accountUUID = accountUUID
            this.callUUID = callUUID
            this.playNetworkRingBackTone = networkRingBackTone
        }
        sdkToAPPCB!!.onCallRinging(ringing)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onCallRinging finish")
    }

    override fun onConfCallReceiveNotify(conferenceID: String,
                                          totalUserCount: Int,
                                          connectedUserCount: Int,
                                          eventType: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onConfCallReceiveNotify start")
        val conferenceNotify = NUGUCallFeedBack.ConferenceRoomNotify().apply {
            this.conferenceID = conferenceID
            this.totalUserCount = totalUserCount
            this.connectedUserCount = connectedUserCount
            this.eventType = eventType
        }
        sdkToAPPCB!!.onConfCallReceiveNotify(conferenceNotify)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onConfCallReceiveNotify finish")
    }

    override fun onIPChanged() {
        // IP changes are ignored until a CallManager is attached.
        if (mCallManagerInstance != null) {
            CallLog.LOGI(TAG, "REINVITE:IP - Start ipChangeHandling()")
            mCallManagerInstance?.reInviteCall(activeAccountUUID)
        }
    }

    override fun onRegisterFail(accountUUID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onRegisterFail start")
        val event = NUGUCallFeedBack.RegisterFail().apply {
            this.accountUUID = accountUUID
        }
        sdkToAPPCB!!.onRegisterFail(event)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onRegisterFail finish")
    }

    override fun onRegistered(accountUUID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onRegistered start")
        val event = NUGUCallFeedBack.Registered().apply {
            this.accountUUID = accountUUID
        }
        sdkToAPPCB!!.onRegistered(event)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onRegistered finish")
    }

    override fun onUnRegisterFail(accountUUID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onUnRegisterFail start")
        val event = NUGUCallFeedBack.UnRegisterFail().apply {
            this.accountUUID = accountUUID
        }
        sdkToAPPCB!!.onUnRegisterFail(event)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onUnRegisterFail finish")
    }

    override fun onUnRegistered(accountUUID: String) {
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onUnRegistered start")
        val event = NUGUCallFeedBack.UnRegistered().apply {
            this.accountUUID = accountUUID
        }
        sdkToAPPCB!!.onUnRegistered(event)
        CallLog.LOGI(TAG, "FEEDBACK_TO_UI onUnRegistered finish")
    }

    /**
     * Validates the command for its network type and then asks the CallManager to place the call.
     * Returns a freshly generated UUID on success. Returns null when the account UUID is null or
     * empty, a required field is missing, no CallManager is attached, or the manager rejects the
     * call.
     */
    fun placeCall(commandValue: NUGUCallCommand.PlaceCall): String? {
        donePlaceCall()
        CallLog.LOGI(TAG, "COMMAND_TO_SDK placeCall start ------------")

        val callNetworkType = commandValue.getCallNetworkType()
        val inCallDestType = commandValue.getInCallDestType()
        val callMediaType = commandValue.getCallMediaType()
        val callTopologyType = commandValue.getCallTopologyType()

        val accountUUID = commandValue.getAccountUUID()
        if(accountUUID.isNullOrEmpty()) {
            CallLog.LOGI(TAG, "accountUUID is invalid!!!!!!!!!!!!!")
            return null
        }

        val calleeDID = commandValue.getCalleeDID()
        val calleeDomain = commandValue.getCalleeDomain()
        val calleeGID = commandValue.getCalleeGID()
        val calleeMDN = commandValue.getCalleeMDN()
        val callerMDN = commandValue.getCallerMDN()
        val callMDNDomain = commandValue.getCallerMDNDomain()

        // Used as an expression, this when must cover every Type.Media value. Adding a value
        // without a branch here stops the code from compiling; the same holds for Topology below.
        val callMedia = when (callMediaType) {
            Type.Media.VOICE -> {
                "VOICE"
            }
            Type.Media.VIDEO -> {
                "VIDEO"
            }
        }
        val callTopology = when (callTopologyType) {
            Type.Topology.PEER2PEER -> {
                "Peer2Peer"
            }
            Type.Topology.CONFERENCE -> {
                "Conference"
            }
        }

        // In production only the last four characters of each identifier are logged.
        if (callNetworkType == Type.CallNetwork.IN) {
            when (inCallDestType) {
                Type.InCallDestination.D2D -> {
                    CallLog.LOGI(TAG, "INCALL D2D, $callMedia, $callTopology")
                }
                Type.InCallDestination.G2G_ALL -> {
                    CallLog.LOGI(TAG, "INCALL G2G_ALL, $callMedia, $callTopology")
                }
                Type.InCallDestination.G2G_APP -> {
                    CallLog.LOGI(TAG, "INCALL G2G_APP, $callMedia, $callTopology")
                }
                Type.InCallDestination.G2G_SPK -> {
                    CallLog.LOGI(TAG, "INCALL G2G_SPK, $callMedia, $callTopology")
                }
            }

            // In-call placement always requires a callee domain and GID, whatever the destination
            // type.
            if (calleeDomain == null || calleeDomain.isEmpty()) {
                CallLog.LOGE(TAG, "callee domain is null or empty")
                CallLog.LOGI(TAG, "-----------------")
                return null
            }

            // Keeps only the last four characters for the masked log. For example, "abcdefgh" logs
            // as "***efgh". A value of four or fewer characters logs an empty tail, so a short
            // value is never printed whole.
            val calleeDomainTail = if (calleeDomain.length > 4) {
                calleeDomain.substring(calleeDomain.length - 4, calleeDomain.length)
            } else {
                ""
            }

            if (calleeGID == null || calleeGID.isEmpty()) {
                CallLog.LOGE(TAG, "callee gid is null or empty")
                CallLog.LOGI(TAG, "-----------------")
                return null
            }
            val calleeGIDTail = if (calleeGID.length > 4) {
                calleeGID.substring(calleeGID.length - 4, calleeGID.length)
            } else {
                ""
            }

            // The callee DID is only required for a D2D peer-to-peer call.
            var calleeDIDTail = ""
            if ((callTopologyType == Type.Topology.PEER2PEER) && (inCallDestType == Type.InCallDestination.D2D)) {
                if (calleeDID == null || calleeDID.isEmpty()) {
                    CallLog.LOGE(TAG, "calleeDID is null or empty")
                    CallLog.LOGI(TAG, "-----------------")
                    return null
                }
                if (calleeDID.length > 4) {
                    calleeDIDTail = calleeDID.substring(calleeDID.length - 4, calleeDID.length)
                } else {
                    calleeDIDTail = ""
                }
            }
            if (getSDKServerType() == ServerType.PROD) {
                CallLog.LOGI(TAG, "calleeDID : ***$calleeDIDTail calleeGID : ***$calleeGIDTail calleeDomain : ***$calleeDomainTail")
            } else {
                CallLog.LOGI(TAG, "calleeDID : $calleeDID calleeGID : $calleeGID calleeDomain : $calleeDomain")
            }
        } else {

            CallLog.LOGI(TAG, "OUTCALL $callMedia, $callTopology")

            // Out-call placement requires the caller MDN, the caller MDN domain and the callee
            // MDN, checked in that order. Only the first missing field is logged before returning
            // null.
            if (callerMDN == null || callerMDN.isEmpty()) {
                CallLog.LOGE(TAG, "callerMDN is null or empty")
                CallLog.LOGI(TAG, "-----------------")
                return null
            }

            val callerMDNTail = if (callerMDN.length > 4) {
                callerMDN.substring(callerMDN.length - 4, callerMDN.length)
            } else {
                ""
            }

            if (callMDNDomain == null || callMDNDomain.isEmpty()) {
                CallLog.LOGE(TAG, "callerMDNDomain is null or empty")
                CallLog.LOGI(TAG, "-----------------")
                return null
            }
            val callMDNDomainTail = if (callMDNDomain.length > 4) {
                callMDNDomain.substring(callMDNDomain.length - 4, callMDNDomain.length)
            } else {
                ""
            }

            if (calleeMDN == null || calleeMDN.isEmpty()) {
                CallLog.LOGE(TAG, "callee MDN is null or empty")
                CallLog.LOGI(TAG, "-----------------")
                return null
            }
            val calleeMDNTail = if (calleeMDN.length > 4) {
                calleeMDN.substring(calleeMDN.length - 4, calleeMDN.length)
            } else {
                ""
            }
            if (getSDKServerType() == ServerType.PROD) {
                CallLog.LOGI(TAG, "callerMDN : ***$callerMDNTail callerMDNDomain : ***$callMDNDomainTail calleeMDN : ***$calleeMDNTail")
            } else {
                CallLog.LOGI(TAG, "callerMDN : $callerMDN callerMDNDomain : $callMDNDomain calleeMDN : $calleeMDN")
            }
        }
        if(mCallManagerInstance != null) {
            // This is a new random UUID for each attempt, not the account UUID from the command.
            // The caller receives it only when the manager accepts the call.
            val placeCallAccountUUID = UUID.randomUUID().toString()
            // Set before calling the manager, so an incoming call that arrives while placement is
            // underway is already declined. Nothing in this method sets it back to false after the
            // manager call returns.
            PlaceCallVO.placeCallProcessing = true

            if (mCallManagerInstance!!.placeCall(commandValue, placeCallAccountUUID)) {
                return placeCallAccountUUID
            }
        }

        return null
    }

    fun readRecordingBuffer(accountUUID: String, callUUID: String, buffer: ByteArray, len: Int): Int {
        // Returns 0 when no CallManager is attached. Only buffer and len are passed on to the
        // manager.
        return mCallManagerInstance?.readRecordingBuffer(buffer, len) ?: 0
    }
}
