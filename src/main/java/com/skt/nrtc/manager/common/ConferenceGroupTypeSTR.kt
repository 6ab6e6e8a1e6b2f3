/*
 * String forms of ConferenceGroupType, each spelled exactly like its enum constant.
 */
package com.skt.nrtc.manager.common

object ConferenceGroupTypeSTR {
    const val USER: String = "USER"
    const val COMPANY: String = "COMPANY"
}
