/*
 * String forms of ConferenceRoomState, each identical to its enum constant's name.
 */
package com.skt.nrtc.manager.common

object ConferenceRoomStateSTR {
    const val ACTIVE: String = "ACTIVE"
    const val RESERVED: String = "RESERVED"
    const val TERMINATED: String = "TERMINATED"
}
