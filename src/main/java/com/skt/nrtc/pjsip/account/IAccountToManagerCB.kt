/*
 * Defines the callbacks an account uses to report registration results and incoming calls to its
 * manager, each keyed by accountUUID.
 */
package com.skt.nrtc.pjsip.account

interface IAccountToManagerCB {
    fun notifyRegState(code: Int, reason: String?, expiration: Long, accountUUID: String)

    fun onRegistered(accountUUID: String)
    fun onRegisterFail(accountUUID: String)

    fun onUnRegistered(accountUUID: String)
    fun onUnRegisterFail(accountUUID: String)

    /**
     * sipCallID is nullable; HFCAccount passes the call's callIdString here.
     */
    fun onCallIncoming(accountUUID: String, callUUID: String, sipCallID: String?)
}
