package com.skt.nrtc.service.hfc

import com.skt.nrtc.manager.HFCCommand
import com.skt.nrtc.manager.common.UserCauseCode
import com.skt.nrtc.pjsip.util.CallLog
import kotlin.Pair

internal class HFCSDKManagerOnCallIncomingUnsatisfiedRunnable(private val reasonOfUnSatisfied: String,
                                                          private val manager: HFCSDKManager,
                                                          private val accountUUID: String,
                                                          private val callUUID: String) : Runnable {
    override fun run() {
        CallLog.LOGI(manager.TAG, "doDeclineCall by preCondition Unsatisfied");
        val call = HFCCommand.HangupCall()
        call.accountUUID = accountUUID
        call.callUUID = callUUID
        call.reason = 7
        UserCauseCode.unsatisfied =
                Pair(
                        UserCauseCode.unsatisfied.first,
                        reasonOfUnSatisfied
                )

        manager.doDeclineCall(call)
    }

}
