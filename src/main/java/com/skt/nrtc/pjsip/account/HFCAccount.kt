/*
 * Configures and runs a SIP account of the HFC type on top of ISIPAccount. register fills the
 * inherited accCfg from HFCAccountInfo, covering identity, registrar, proxy, SRTP, digest
 * credentials and IP-change behaviour, then calls create. onIncomingCall handles an incoming
 * INVITE that carries an SDP body: it builds an HFCCallInfo and an HFCCall for it, then either
 * rejects it as busy or copies caller details and notifies the manager. Calls live in the
 * inherited callMap, keyed by a locally generated call UUID; createCall adds entries and
 * deleteCall removes them.
 */
package com.skt.nrtc.pjsip.account

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.skt.nrtc.pjsip.call.HFCCall
import com.skt.nrtc.pjsip.call.HFCCallInfo
import com.skt.nrtc.pjsip.call.ICallToCallManagerCB
import com.skt.nrtc.pjsip.call.ISIPCallInfo
import com.skt.nrtc.pjsip.call.MediaDirection
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.pjsip.util.Feature
import com.skt.nrtc.pjsip.util.SDPUtils
import java.util.Calendar
import java.util.UUID
import org.pjsip.pjsua2.AuthCredInfo
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.OnIncomingCallParam
import org.pjsip.pjsua2.pjsip_inv_state

/**
 * accountInfo must be an HFCAccountInfo, because onIncomingCall, printDEBUG and register all cast
 * it.
 */
internal class HFCAccount(
    mContext: Context?,
    accountToManagerCB: IAccountToManagerCB,
    callToCallManagerCB: ICallToCallManagerCB,
    accountInfo: ISIPAccountInfo,
) : ISIPAccount(
    mContext,
    accountToManagerCB,
    callToCallManagerCB,
    accountInfo,
) {
    private var TAG = "SIPCALL_ENGINE:3.1.41 HFCAccount"

    /**
     * Returns false when the HFCCallInfo cast or the HFCCall constructor throws. An existing entry
     * with the same callUUID is replaced.
     */
    override fun createCall(
        callInfo: ISIPCallInfo,
        prmCallID: Int,
    ): Boolean {

        CallLog.LOGI(TAG, "createCall prm.callID : $prmCallID callUUID : ${callInfo.callUUID}")

        try {
            val callImpl = HFCCall(this, prmCallID, callInfo as HFCCallInfo, mContext, callToCallManagerCB)
            callMap[(callInfo.callUUID)] = callImpl
        } catch (ex: Exception) {
            return false
        }

        return true
    }

    /**
     * Always returns true, and the entry is removed even when delete throws, so a failed delete is
     * only logged; an unknown UUID is a no-op.
     */
    override fun deleteCall(callUUID: String): Boolean {

        CallLog.LOGI(TAG, "deleteCall callUUID : $callUUID")

        try {
            callMap[callUUID]?.let { pjsipCall ->
                pjsipCall.delete()
            }
        } catch (ex: Throwable) {
            CallLog.LOGE(TAG, "deleteCall ${ex.message}")
        }
        callMap.remove(callUUID)

        return true
    }

    override fun onIncomingCall(prm: OnIncomingCallParam) {

        try {
            // wholeMsg is the raw SIP message text. Without it, or without a "v=0" marker, no call
            // is created at all.
            val sip = prm.rdata.wholeMsg ?: return

            if (sip.contains("v=0") == false) {
                return
            }
            // Index 1 is the text after the first "v=0", so prefixing "v=0" rebuilds the body. If
            // "v=0" ends the message, the empty tail is dropped, sdpSplit[1] throws, and the outer
            // catch logs it.
            val sdpSplit = sip.split("v=0".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var sdp: String = "v=0${sdpSplit[1]}"

            sdp = SDPUtils.addIPV6Candidates(sdp)

            val hasVideo = sdp.contains("m=video")

            // This random UUID, not the SIP Call-ID, is the callMap key and the callUUID reported
            // to the manager.
            val callUUID = UUID.randomUUID()

            // Caller fields start empty and are filled from the live call's info after the call
            // exists. myMDN!! throws into the catch below when myMDN is null.
            val callInfo = HFCCallInfo(
                accountUUID = accountInfo.accountUUID,
                myMDN = (accountInfo as HFCAccountInfo).myMDN!!,
                callUUID = callUUID.toString(),
                calleeURI = null,
                sdpOffer = sdp,
                sdpAnswer = null,
                callerDisplayName = "",
                callerMDN = "",
                videoCall = hasVideo,
                outCall = false,
                directionMO = false,
                inComingMDN = "",
                pcmDumpEnable = false,
                nrtcMediaLogLevel = accountInfo.nrtcMediaLogLevel,
                mobileDevice = accountInfo.mobileDevice,
                audioDirection = MediaDirection.sendrecv,
                videoDirection = MediaDirection.sendrecv,
                videoCallMaxWidth = 1920,
                videoCallMaxHeight = 1080,
                timeoutForReInviteSec = accountInfo.reInviteTimeoutSec,
                callCloseTimeOutSec = accountInfo.callClosedTimeOutSec,
                preConditionUnsatisfied = false,
                postDialSequence = null,
                isAnonymousCall = false,
                false,
                false,
            )
            // The Boolean result is not checked; if creation failed there is no entry, and the
            // cast on the next lookup throws into the catch.
            createCall(callInfo, prm.callId)

            CallLog.LOGI(TAG, "onIncomingCall uuid : $callUUID prm.callId : ${prm.callId} callMap size : ${callMap.size}")

            val incommingCall = callMap[callInfo.callUUID] as HFCCall
            // The new call is rejected when any other call in the map is still calling, early or
            // connecting. A confirmed call does not trigger busy.
            for ((uuid, ownCall) in callMap) {
                ownCall as HFCCall

                val ownCallInfo = ownCall.callInfo
                val ownInfo = ownCall.info

                if (ownCallInfo.callUUID != callInfo.callUUID &&
                    (ownInfo.state == pjsip_inv_state.PJSIP_INV_STATE_CALLING ||
                            ownInfo.state == pjsip_inv_state.PJSIP_INV_STATE_EARLY ||
                            ownInfo.state == pjsip_inv_state.PJSIP_INV_STATE_CONNECTING)
                ) {
                    // Already exists call
                    // Send Busy

                    val handler = Handler(Looper.getMainLooper())
                    // Hangup and removal run on the main looper 100 ms later, not inside this
                    // callback. The immediate return means onCallIncoming is never sent for a
                    // rejected call.
                    handler.postDelayed({
                        val callOp = CallOpParam()
                        callOp.statusCode = 486 // PJSIP_SC_BUSY_HERE
                        incommingCall.hangup(callOp)

                        deleteCall(callInfo.callUUID)
                    }, 100)

                    return
                }
            }

            (incommingCall.callInfo as HFCCallInfo).inComingMDN = incommingCall.info!!.toHeaderString

            incommingCall.callInfo.callerDisplayName = incommingCall.info!!.remoteDisplay

            (incommingCall.callInfo as HFCCallInfo).isAnonymousCall = incommingCall.info!!.remoteUser == "anonymous"

            // isAnonymousCall stays true only when remoteUser is "anonymous" and the raw message
            // contains "Privacy: id". Next, callerMDN takes paidUser with every "+82" replaced by
            // "0", so "+821012345678" becomes "01012345678".
            if (sip.contains("Privacy: id") == false) {
                (incommingCall.callInfo as HFCCallInfo).isAnonymousCall = false
            }

            (incommingCall.callInfo as HFCCallInfo).callerMDN = incommingCall.info!!.paidUser.replace("+82", "0")

            CallLog.LOGI(TAG, "CallID (INCOMING) UUID : ${callInfo.callUUID} sipCallID: ${incommingCall.info?.callIdString} Time : ${Calendar.getInstance().time}")

            if (sdp.isEmpty()) {
                CallLog.LOGE(TAG, "SDP is empty")
                return
            }

            // The manager hears of the call only when the call state manager runs this lambda. If
            // mSIPCallStateManagerInstance is null, nothing is notified.
            callMap[callInfo.callUUID]?.let {
                it.mSIPCallStateManagerInstance?.setSIPCallIncomingState {
                    accountToManagerCB.onCallIncoming(accountInfo.accountUUID, incommingCall.callInfo.callUUID, incommingCall.info?.callIdString)
                }
            }
        } catch (ex: Throwable) {
            // Any failure above, including the casts and !!, is only logged, and a call already
            // put in callMap stays there.
            CallLog.LOGE(TAG, "onIncomingCall ${ex.message}")
        }
    }

    /**
     * Uses its own trace tag and delegates each call's details to that call's printDEBUG.
     */
    override fun printDEBUG() {
        val TAG = "SIPCALL_TRACE"

        CallLog.LOGI(TAG, "accountInfo ---------------------------------------")
        CallLog.LOGI(TAG, "accountUUID : ${accountInfo.accountUUID}")
        CallLog.LOGI(TAG, "domain : ${accountInfo.domain}")
        CallLog.LOGI(TAG, "myMDN : ${(accountInfo as HFCAccountInfo).myMDN}")
        CallLog.LOGI(TAG, "uri : ${accountInfo.uri}")
        CallLog.LOGI(TAG, "mobileDevice : ${accountInfo.mobileDevice}")
        CallLog.LOGI(TAG, "nrtcMediaLogLevel : ${accountInfo.nrtcMediaLogLevel}")
        CallLog.LOGI(TAG, "reInviteTimeoutSec : ${accountInfo.reInviteTimeoutSec}")
        CallLog.LOGI(TAG, "callClosedTimeOutSec : ${accountInfo.callClosedTimeOutSec}")

        for ((uuid, call) in callMap) {
            CallLog.LOGI(TAG, "callMap key : $uuid")
            call?.printDEBUG()
        }
    }

    /**
     * Rebuilds accCfg from accountInfo on each call. create(accCfg) runs only after every field is
     * set.
     */
    override fun register() {
        val TAG = this.TAG

        CallLog.LOGI(TAG, "register")

        val displayUserName = (accountInfo as HFCAccountInfo).instantDisplayName

        if (displayUserName.isNullOrEmpty())
            accCfg.setIdUri("sip:${accountInfo.uri}")
        else
            accCfg.setIdUri("\"${(accountInfo as HFCAccountInfo).instantDisplayName}\" <sip:${accountInfo.uri}>")

        accCfg.regConfig.registrarUri = "sip:${accountInfo.domain}"
        // Registration is requested for 3600 seconds, one hour.
        accCfg.regConfig.timeoutSec = 3600L

        accCfg.natConfig.sipOutboundInstanceId = (accountInfo as HFCAccountInfo).myMDN

        accCfg.natConfig.viaRewriteUse = 0
        accCfg.natConfig.sipOutboundUse = 0

        // The SRTP setting is chosen solely by Feature.SRTPOptionalUse; 0 disables SRTP.
        if (Feature.SRTPOptionalUse) {
            accCfg.mediaConfig.srtpUse = 2
        } else {
            accCfg.mediaConfig.srtpUse = 0 //SRTP disabled
        }

        // Clearing first keeps repeated register calls from piling up proxies.
        accCfg.sipConfig.proxies!!.clear()
        //If domain is empty, no proxy is set.
        val domain = accountInfo.domain
        // An empty or null domain leaves no proxy. Domain example.com gives
        // "sip:example.com;transport=tls", or ";transport=udp" when UDPOptionalUse is set.
        if (!domain.isNullOrEmpty()) {
            if (Feature.UDPOptionalUse) {
                accCfg.sipConfig.proxies.add("sip:" + accountInfo.domain + ";transport=udp")
            } else {
                accCfg.sipConfig.proxies.add("sip:" + accountInfo.domain + ";transport=tls")
            }
        }

        // The single digest credential uses realm "*", username myMDN and the account token as its
        // data.
        accCfg.sipConfig!!.authCreds.clear()
        accCfg.sipConfig.authCreds.add(
            AuthCredInfo(
                "Digest", "*", (accountInfo as HFCAccountInfo).myMDN, 0, accountInfo.token
            )
        )

        // On an IP change, transports are shut down but calls are kept rather than hung up.
        accCfg.ipChangeConfig.shutdownTp = true
        accCfg.ipChangeConfig.reinviteFlags = 50
        accCfg.ipChangeConfig.hangupCalls = false

        accCfg.regConfig.retryIntervalSec = 0L
        accCfg.natConfig.contactRewriteUse = 1

        create(accCfg)
    }
}
