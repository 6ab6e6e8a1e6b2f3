/*
 * Abstract base that holds DTMFStr plus call and account IDs, all nullable and null by default.
 */
package com.skt.nrtc.manager

abstract class ISendDTMF {
    var DTMFStr: String? = null
    var callUUID: String? = null
    var accountUUID:String? = null
}
