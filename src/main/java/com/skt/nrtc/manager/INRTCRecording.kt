/*
 * Base recording request holding only an account identifier, null until set.
 */
package com.skt.nrtc.manager

abstract class INRTCRecording{
    var accountUUID: String? = null
}
