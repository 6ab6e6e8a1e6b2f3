/*
 * Base request naming the call and account, both null until set.
 */
package com.skt.nrtc.manager

abstract class IGetCapturerObserver{
    var callUUID: String? = null
    var accountUUID: String? = null
}
