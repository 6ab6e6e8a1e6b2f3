/*
 * Holds hangup reason codes as compile-time integers; the numbering skips 6 and 9 through 100,
 * with a second group from 101.
 */
package com.skt.nrtc.manager

object HangupReason {
    const val NORMAL_CLOSE = 0
    const val NO_ANSWER = 1
    const val DECLINE = 2
    const val OEM_CALL = 3
    const val MEDIA_TO = 4
    const val MEDIA_FAULT = 5
    const val UNSATISFIED = 7
    const val CALLEE_BUSY = 8
    const val SESSION_EXPIRE = 101
    const val CHANGE_TO_3G = 102
    const val LOW_BATTERY_VIDEO_CLOSE = 103
    const val LOW_BATTERY_VOICE_CLOSE = 104
    const val ETC = 105

}
