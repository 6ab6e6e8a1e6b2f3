/*
 * Abstract base that holds nullable call and account IDs, both null until a caller sets them.
 */
package com.skt.nrtc.manager

abstract class IRATStatus {
    var callUUID: String? = null
    var accountUUID:String? = null
}
