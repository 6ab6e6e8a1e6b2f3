/*
 * Base downgrade request holding call and account identifiers, both initially null.
 */
package com.skt.nrtc.manager

abstract class IDowngradeCall{
    var callUUID: String? = null
    var accountUUID: String? = null
}
