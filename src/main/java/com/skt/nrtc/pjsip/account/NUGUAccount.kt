/*
 * Handles one SIP account on top of the pjsua2-based ISIPAccount: it registers, accepts incoming
 * calls, and tracks at most one conference. register fills accCfg from accountInfo and creates the
 * account. onIncomingCall takes the SDP from the raw message, builds a NUGUCallInfo, and stores
 * the call through createCall in callMap, keyed by call UUID. When the remote side is a focus, it
 * also marks the call as a conference and opens one with createNUGUConference. The manager
 * callback fires only through the call's state manager, and currentConference is shared by the
 * conference, subscribe and debug methods.
 */
package com.skt.nrtc.pjsip.account

import android.content.Context
import com.skt.nrtc.pjsip.call.ICallToCallManagerCB
import com.skt.nrtc.pjsip.call.ISIPCall
import com.skt.nrtc.pjsip.call.ISIPCallInfo
import com.skt.nrtc.pjsip.call.MediaDirection
import com.skt.nrtc.pjsip.call.NUGUCall
import com.skt.nrtc.pjsip.call.NUGUCallInfo
import com.skt.nrtc.pjsip.conference.IConferenceToManagerCB
import com.skt.nrtc.pjsip.conference.NUGUConference
import com.skt.nrtc.pjsip.conference.NUGUConferenceInfo
import com.skt.nrtc.pjsip.util.CallLog.LOGE
import com.skt.nrtc.pjsip.util.CallLog.LOGI
import com.skt.nrtc.pjsip.util.Feature
import com.skt.nrtc.pjsip.util.SDPUtils
import java.util.Calendar
import java.util.UUID
import org.pjsip.pjsua2.AuthCredInfo
import org.pjsip.pjsua2.ConferenceConfig
import org.pjsip.pjsua2.OnIncomingCallParam

class NUGUAccount(
    mContext: Context?,
    accountToManagerCB: IAccountToManagerCB,
    callToCallManagerCB: ICallToCallManagerCB,
    private val conferenceToManagerCB: IConferenceToManagerCB,
    accountInfo: NUGUAccountInfo
) : ISIPAccount(mContext, accountToManagerCB, callToCallManagerCB, accountInfo) {

    private val TAG = "SIPCALL_ENGINE:3.1.41 NUGUAccount"
    /**
     * The single tracked conference. createNUGUConference sets it, and it returns to null on a
     * create failure or in deleteNUGUConference.
     */
    private var currentConference: NUGUConference? = null

    /**
     * A callInfo that is not a NUGUCallInfo fails the cast, so it is logged and returns false with
     * no map entry. A duplicate callUUID replaces the earlier call.
     */
    override fun createCall(callInfo: ISIPCallInfo, prmCallID: Int): Boolean {

        LOGI(TAG, "createCall prm.callID : $prmCallID")
        return try {
            val call = NUGUCall(
                this,
                prmCallID,
                callInfo as NUGUCallInfo,
                mContext,
                callToCallManagerCB
            )
            callMap[callInfo.callUUID] = call

            true
        } catch (e: Exception) {
            LOGE(TAG, e.toString())
            false
        }
    }

    /**
     * Needs callUUID already in callMap with readable info, or a NullPointerException escapes to
     * the caller. It returns true even when pjsua2 rejects the create, so callers must check
     * currentConference instead.
     */
    fun createNUGUConference(callUUID: String): Boolean {
        LOGI(TAG, "createNUGUConference callUUID : $callUUID")
        val confCfg = ConferenceConfig().apply {
            subscribe = false
        }
        // The conference URI is the call's remote URI, so the conference targets the same remote
        // focus that placed the call.
        confCfg.uri =
            (callMap[callUUID]?.info
                ?: throw NullPointerException()).remoteUri
        val conferenceInfo = NUGUConferenceInfo(
            accountInfo.accountUUID,
            (callMap[callUUID] as NUGUCall).callInfo.callUUID
        )

        NUGUConference(conferenceInfo, conferenceToManagerCB).also {
            currentConference = it
            try {
                it.create(this, confCfg)
            } catch (e: org.pjsip.pjsua2.Error) {
                // Clears the reference set just above so a failed conference is never subscribed
                // to or deleted later.
                currentConference = null
                LOGE(TAG, "createNUGUConference ${e.message}")
            }
        }

        return true
    }

    /**
     * The entry is removed even if delete throws, and the method returns true for unknown UUIDs
     * too.
     */
    override fun deleteCall(callUUID: String): Boolean {
        LOGI(TAG, "deleteCall callUUID : $callUUID")
        kotlin.runCatching {
            callMap[callUUID]?.delete()
        }.onFailure {
            LOGE(TAG, "deleteCall $it")
        }
        callMap.remove(callUUID)
        return true
    }

    fun deleteNUGUConference() {
        LOGI(TAG, "deleteNUGUConference")
        try {
            currentConference?.delete()
        } catch (e: org.pjsip.pjsua2.Error) {
            LOGE(TAG, "deleteNUGUConference ${e.message}")
        }
        // Cleared even after a failed delete, so a later create starts fresh.
        currentConference = null
    }

    override fun onIncomingCall(prm: OnIncomingCallParam) {
        // Any exception below, such as a failed cast or a missing gid, is only logged, and the
        // manager never hears of the call.
        kotlin.runCatching {
            val remoteSdp = prm.rdata.wholeMsg
            val xDid = prm.rdata.xDid
            if (xDid.isNullOrEmpty().not()) {
                LOGI(TAG, "onIncomingCall xDid "+prm.rdata.xDid)
            }

            val xType = prm.rdata.xType
            if (xType.isNullOrEmpty().not()) {
                LOGI(TAG, "onIncomingCall xType "+prm.rdata.xType)
            }

            // Checks run in order, so an xType of "d2d,app" gives "d2d". Anything unmatched
            // becomes "all".
            val callType = when {
                prm.rdata.xType.contains("all") -> "all"
                prm.rdata.xType.contains("d2d") -> "d2d"
                prm.rdata.xType.contains("app") -> "app"
                prm.rdata.xType.contains("spk") -> "spk"
                else -> {
                    "all"
                }
            }

            
            // This return leaves onIncomingCall itself, so a message without an SDP body is
            // dropped with no call created.
            if (remoteSdp == null || !remoteSdp.contains("v=0")) {
                return 
            }
            
            val regex = Regex("v=0")
            // For "INVITE…\r\n\r\nv=0\r\no=…", parts[1] is "\r\no=…", and prefixing "v=0" rebuilds
            // the body. If "v=0" ends the message, the trailing empty part is dropped, and
            // parts[1] throws into the failure handler.
            val parts = remoteSdp.split(regex).dropLastWhile { it.isEmpty() }.toTypedArray()
            var incomingSDP = "v=0" + parts[1]
            incomingSDP = SDPUtils.addIPV6Candidates(incomingSDP)

            // Video is inferred only from an m=video media line in the offer.
            val isVideoCall = incomingSDP.contains("m=video")
            // Passes a fresh random call UUID, send-and-receive in both directions and a fixed
            // 1920 by 1080. A null gid or did aborts the call here.
            val nuguCallInfo = NUGUCallInfo(
                accountInfo.accountUUID,
                (accountInfo as NUGUAccountInfo).gid ?: throw NullPointerException(),
                (accountInfo as NUGUAccountInfo).did ?: throw NullPointerException(),
                UUID.randomUUID().toString(),
                null,
                null,
                callType,
                null,
                null,
                incomingSDP,
                null,
                "",
                null,
                isVideoCall,
                false,
                false,
                false,
                false,
                callType == "all",
                accountInfo.nrtcMediaLogLevel,
                accountInfo.mobileDevice,
                MediaDirection.sendrecv,
                MediaDirection.sendrecv,
                1920,
                1080,
                accountInfo.reInviteTimeoutSec,
                accountInfo.callClosedTimeOutSec,
                null
            )

            
            // The result is not checked. If creation failed, the map lookup is null and the cast
            // below throws, which ends the handler.
            createCall(nuguCallInfo, prm.callId)
            val call = callMap[nuguCallInfo.callUUID] as NUGUCall
            call.let {
                val remoteUri = (it.info ?: throw NullPointerException()).remoteUri
                // A quoted display name such as "\"Name\" <sip:…>" splits into ["", "Name", "
                // <sip:…>"], so temp[1] is Name. Unquoted URIs get an empty name.
                if (remoteUri[0] == '"') {
                    val temp = remoteUri.split("\"", "\"")
                    it.callInfo.callerDisplayName = temp[1]
                } else {
                    it.callInfo.callerDisplayName = ""
                }
                
                val remoteIsFocus = (callMap[nuguCallInfo.callUUID]?.info
                    ?: throw NullPointerException()).remoteIsFocus
                // A focus peer means a conference server, so the call is flagged before the
                // conference is created against its URI.
                if (remoteIsFocus){
                    (it.callInfo as NUGUCallInfo).apply {
                        conferenceCall = true
                    }
                    createNUGUConference(nuguCallInfo.callUUID)
                    
                }
            }
            LOGI(
                TAG, "CallID (INCOMING) UUID : ${nuguCallInfo.callUUID} sipCallID: ${call.info?.callIdString} " +
                        "Time : ${Calendar.getInstance().time}"
            )
            
            if(incomingSDP.isEmpty()){
                LOGE(TAG, "SDP is empty")
                return
            }

            (callMap[nuguCallInfo.callUUID] as? ISIPCall)?.mSIPCallStateManagerInstance?.setSIPCallIncomingState {
                // The manager is notified only from inside the block given to the call's state
                // manager, with the account UUID, call UUID and SIP call ID.
                accountToManagerCB.onCallIncoming(
                    accountInfo.accountUUID,
                    nuguCallInfo.callUUID,
                    call.info?.callIdString
                )
            }
        }.onFailure {
            LOGE(TAG, "onIncomingCall ${it}")
        }
    }

    /**
     * Dumps account fields, then each call's own dump, then the conference room state if a
     * conference exists.
     */
    override fun printDEBUG() {
        LOGI("SIPCALL_TRACE", "accountInfo ---------------------------------------")
        LOGI("SIPCALL_TRACE", "accountUUID : ${accountInfo.accountUUID}")
        LOGI("SIPCALL_TRACE", "domain : ${accountInfo.domain}")
        LOGI("SIPCALL_TRACE", "gid : ${(accountInfo as NUGUAccountInfo).gid}")
        LOGI("SIPCALL_TRACE", "did : ${(accountInfo as NUGUAccountInfo).did}")
        LOGI("SIPCALL_TRACE", "uri : ${accountInfo.uri}")
        LOGI("SIPCALL_TRACE", "mobileDevice : ${accountInfo.mobileDevice}")
        LOGI("SIPCALL_TRACE", "nrtcMediaLogLevel : ${accountInfo.nrtcMediaLogLevel}")
        LOGI("SIPCALL_TRACE", "reInviteTimeoutSec : ${accountInfo.reInviteTimeoutSec}")
        LOGI("SIPCALL_TRACE", "callClosedTimeOutSec : ${accountInfo.callClosedTimeOutSec}")

        // call map
        for (entry in callMap) {
            LOGI("SIPCALL_TRACE", "callMap key : ${entry.key}")
            entry.value?.printDEBUG()
        }

        currentConference?.also {
            it.conferenceInfo.also {
                LOGI("SIPCALL_TRACE", "conferenceInfo ---------------------------------------")
                LOGI("SIPCALL_TRACE", "accountUUID : ${it.accountUUID}")
                LOGI("SIPCALL_TRACE", "callUUID : ${it.callUUID}")

                it.mSIPConfRoomInfo.also {
                    LOGI("SIPCALL_TRACE", "conferenceID : ${it.conferenceID}")
                    LOGI("SIPCALL_TRACE", "totalUserCount : ${it.totalUserCount}")
                    LOGI("SIPCALL_TRACE", "connectedUserCount : ${it.connectedUserCount}")
                    LOGI("SIPCALL_TRACE", "eventType : ${it.eventType}")
                }
            }
        }
    }

    override fun register() {
        LOGI(TAG, "register")
        // Every field is set before create at the end, because the account is built from this
        // config.
        accCfg.idUri = "sip:" + accountInfo.uri
        accCfg.regConfig.registrarUri = "sip:" + accountInfo.domain
        // Registration expiry of 3600 seconds, one hour.
        accCfg.regConfig.timeoutSec = 3600

        //NAT
        accCfg.natConfig.sipOutboundInstanceId = (accountInfo as NUGUAccountInfo).did
        accCfg.natConfig.viaRewriteUse = 0
        accCfg.natConfig.sipOutboundUse = 0

        //Media Setting
        accCfg.mediaConfig.srtpUse =
            if (Feature.SRTPOptionalUse) 2 else 0

        //Set Proxies, Auth
        accCfg.sipConfig.proxies.clear()
        // A null or empty domain skips the outbound proxy; the transport follows
        // Feature.UDPOptionalUse.
        if (!accountInfo.domain.isNullOrEmpty()) {
            if (Feature.UDPOptionalUse) {
                accCfg.sipConfig.proxies.add("sip:" + accountInfo.domain + ";transport=udp")
            } else {
                accCfg.sipConfig.proxies.add("sip:" + accountInfo.domain + ";transport=tls")
            }
        }
        // Proxies and credentials are cleared first so that a repeated register does not stack
        // duplicate entries.
        accCfg.sipConfig.authCreds.clear()
        // Realm "*" matches any challenge. The username is the did, and data type 0 makes the
        // token a plain password.
        accCfg.sipConfig.authCreds.add(
            AuthCredInfo(
                "Digest",
                "*",
                (accountInfo as NUGUAccountInfo).did,
                0,
                accountInfo.token
            )
        )

        // On an IP change, the transport is shut down but calls stay up.
        accCfg.ipChangeConfig.shutdownTp = true
        accCfg.ipChangeConfig.reinviteFlags = 50
        accCfg.ipChangeConfig.hangupCalls = false

        // Zero turns off pjsua's automatic registration retry after a failure.
        accCfg.regConfig.retryIntervalSec = 0
        accCfg.natConfig.contactRewriteUse = 1

        create(accCfg)
    }

    /**
     * Does nothing when no conference is active.
     */
    fun subscribeConference(subscribe: Boolean) {
        LOGI(TAG, "subscribeConference : $subscribe")
        currentConference?.subscribeConference(subscribe)
    }

}
