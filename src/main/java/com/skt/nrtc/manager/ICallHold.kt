/*
 * Base hold request: both identifiers plus a callHold flag, false unless set.
 */
package com.skt.nrtc.manager

abstract class ICallHold{
    var callUUID: String? = null
    var accountUUID: String? = null
    var callHold = false
}
