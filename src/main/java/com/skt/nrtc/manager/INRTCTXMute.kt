/*
 * Base TX mute request; mute is nullable, so unset differs from false.
 */
package com.skt.nrtc.manager

abstract class INRTCTXMute{
    var callUUID: String? = null
    var accountUUID: String? = null
    var mute:Boolean? = null
}
