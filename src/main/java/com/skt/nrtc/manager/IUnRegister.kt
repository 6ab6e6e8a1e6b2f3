/*
 * Abstract base whose only field is a nullable account ID, null by default.
 */
package com.skt.nrtc.manager

abstract class IUnRegister {
    var accountUUID:String? = null
}
