package com.skt.nrtc.manager

/**
 * Identifies the call by callUUID and accountUUID, both starting null.
 */
internal abstract class IDenyUpgradeCall{
    var callUUID: String? = null
    var accountUUID: String? = null
}
