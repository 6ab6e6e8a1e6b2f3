/*
 * Abstract base that pairs a non-null server URL with an account ID that may be null.
 */
package com.skt.nrtc.manager

abstract class IRegister {
    var callAPIServerURL: String = ""
    var accountUUID:String? = null
}
