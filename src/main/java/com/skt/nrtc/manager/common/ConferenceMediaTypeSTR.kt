/*
 * String forms of ConferenceMediaType, each identical to its enum constant's name.
 */
package com.skt.nrtc.manager.common

object ConferenceMediaTypeSTR {
    const val VOICE: String = "VOICE"
    const val VIDEO: String = "VIDEO"
    const val ALL: String = "ALL"
}
