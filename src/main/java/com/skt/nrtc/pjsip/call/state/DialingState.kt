/*
 * Represents the dialing call state, and toString returns its name from the companion.
 */
package com.skt.nrtc.pjsip.call.state

internal class DialingState : ISIPCallState {
    companion object {
        internal var objStr : String = "DialingState";
    }

    override fun toString():String {
        return Companion.objStr
    }
}
