/*
 * Base hangup request; reason defaults to 0, the value of HangupReason.NORMAL_CLOSE.
 */
package com.skt.nrtc.manager

abstract class IHangupCall{
    var callUUID: String? = null
    var accountUUID: String? = null
    var reason = 0
}
