package com.skt.nrtc.manager

/**
 * Carries only the account identifier, which starts null.
 */
internal abstract class IDeleteAccount{
    var accountUUID: String? = null
}
