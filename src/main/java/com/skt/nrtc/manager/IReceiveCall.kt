/*
 * Abstract base that holds a nullable account ID and a server URL that is never null.
 */
package com.skt.nrtc.manager

abstract class IReceiveCall {
    var accountUUID:String? = null
    var callAPIServerURL: String = ""
}
