/*
 * String forms of ConferenceUserStatus. TERMINATED and DIALING hold "TEMINATED" and "DIALIN", so
 * comparing an enum name against these values fails for those two.
 */
package com.skt.nrtc.manager.common

object ConferenceUserStatusSTR {
    const val INVITE: String = "INVITE"
    const val TRYING: String = "TRYING"
    const val RINGING: String = "RINGING"
    const val ANSWERED: String = "ANSWERED"
    const val TERMINATED: String = "TEMINATED"
    const val KICKEDOUT: String = "KICKEDOUT"
    const val DIALING: String = "DIALIN"
}
