/*
 * Base delete request carrying only the account identifier, initially null.
 */
package com.skt.nrtc.manager

abstract class IDeleteAccount{
    var accountUUID: String? = null
}
