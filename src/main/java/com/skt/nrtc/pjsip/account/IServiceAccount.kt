/*
 * Pairs an account UUID with its SIP account, which starts null.
 */
package com.skt.nrtc.pjsip.account

class IServiceAccount(var accountUUID: String) {
    var sipAccount: ISIPAccount? = null
}
