/*
 * Abstract pjsua2 Account that keeps its config, the account info it was built with and a map of
 * calls, and relays each registration result from pjsua2 to the manager callback, tagged with
 * accountInfo.accountUUID. Subclasses supply registration and call creation and removal, while
 * unRegister turns registration off through the base Account.
 */
package com.skt.nrtc.pjsip.account

import android.content.Context
import com.skt.nrtc.pjsip.call.ICallToCallManagerCB
import com.skt.nrtc.pjsip.call.ISIPCall
import com.skt.nrtc.pjsip.call.ISIPCallInfo
import com.skt.nrtc.pjsip.util.CallLog
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.OnRegStateParam

abstract class ISIPAccount(var mContext: Context?,
                           val accountToManagerCB: IAccountToManagerCB,
                           val callToCallManagerCB: ICallToCallManagerCB,
                           val accountInfo: ISIPAccountInfo) : Account() {
    private var TAG: String = "SIPCALL_ENGINE:3.1.41 ISIPAccount"
    val accCfg: AccountConfig = AccountConfig()
    /**
     * Keyed by string; bExistSIPCall and iExistSIPCallCount only read its size, so they reflect
     * whatever subclasses store here.
     */
    var callMap = HashMap<String, ISIPCall>()

    fun bExistSIPCall(): Boolean {
        return (!(callMap.isEmpty()))
    }

    fun iExistSIPCallCount(): Int {
        return (callMap.size)
    }

    override fun onRegState(prm: OnRegStateParam) {
        // Errors from reading prm or from the callback are logged and swallowed, so none is thrown
        // out of this pjsua2 callback.
        try {
            val resultCode = prm.code
            val status = prm.reason
            val expireTime = prm.expiration
            accountToManagerCB.notifyRegState(resultCode, status, expireTime, accountInfo.accountUUID)
        } catch (e: Throwable) {
            CallLog.LOGE(TAG, "onRegState " + e.message)
        }
    }

    @Throws(Exception::class)
    fun unRegister() {
        CallLog.LOGI(TAG, "unRegister start")
        setRegistration(false)
        CallLog.LOGI(TAG, "unRegister finish")
    }

    abstract fun register()
    abstract fun printDEBUG()
    abstract fun createCall(callInfo: ISIPCallInfo, prmCallID: Int): Boolean
    abstract fun deleteCall(callUUID: String): Boolean
}
