/*
 * Abstract base whose subclasses inherit a server URL, an account ID and a dump flag, all mutable.
 */
package com.skt.nrtc.manager

abstract class IPlaceCall {
    var callAPIServerURL: String = ""
    var accountUUID:String? = null
    var pcmDumpEnable:Boolean = false
}
