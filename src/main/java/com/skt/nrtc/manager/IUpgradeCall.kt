/*
 * Abstract base that holds nullable call and account IDs and no other state.
 */
package com.skt.nrtc.manager

abstract class IUpgradeCall {
    var callUUID: String? = null
    var accountUUID:String? = null
}
