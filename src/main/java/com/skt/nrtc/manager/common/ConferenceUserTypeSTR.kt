/*
 * String forms of ConferenceUserType, each spelled exactly like its enum constant's name.
 */
package com.skt.nrtc.manager.common

object ConferenceUserTypeSTR {
    const val OWNER: String = "OWNER"
    const val ADMIN: String = "ADMIN"
    const val PARTICIPANT: String = "PARTICIPANT"
    const val PENDING: String = "PENDING"
}
