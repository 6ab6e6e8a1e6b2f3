/*
 * Abstract base with call and account IDs and two flags, both false by default.
 */
package com.skt.nrtc.manager

abstract class IReInviteCall {
    var callUUID: String? = null
    var accountUUID:String? = null
    var callHold: Boolean = false
    var ipChanged: Boolean = false


}
