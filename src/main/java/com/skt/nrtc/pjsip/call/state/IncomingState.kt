/*
 * Represents the incoming call state, and toString returns its name from the companion.
 */
package com.skt.nrtc.pjsip.call.state

internal class IncomingState : ISIPCallState {
    companion object {
        internal var objStr : String = "IncomingState";
    }

    override fun toString():String {
        return Companion.objStr
    }
}
