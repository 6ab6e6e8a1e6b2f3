/*
 * Base ramp-down request; enable is nullable, so unset differs from false.
 */
package com.skt.nrtc.manager

abstract class INRTCRXRampDown{
    var callUUID: String? = null
    var accountUUID: String? = null
    var enable: Boolean? = null
}
