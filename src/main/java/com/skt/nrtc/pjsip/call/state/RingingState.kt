/*
 * Represents the ringing call state, and toString returns its name from the companion.
 */
package com.skt.nrtc.pjsip.call.state

internal class RingingState : ISIPCallState {
    companion object {
        internal var objStr : String = "RingingState";
    }

    override fun toString():String {
        return Companion.objStr
    }
}
