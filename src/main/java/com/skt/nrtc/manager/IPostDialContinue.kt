/*
 * Abstract base that carries call and account IDs plus a continue flag that starts false.
 */
package com.skt.nrtc.manager

abstract class IPostDialContinue {
    var callUUID: String? = null
    var accountUUID:String? = null
    var dialContinue: Boolean = false
}
