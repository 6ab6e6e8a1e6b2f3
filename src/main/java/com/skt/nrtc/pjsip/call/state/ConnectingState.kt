/*
 * Represents the connecting call state, and toString returns its name from the companion.
 */
package com.skt.nrtc.pjsip.call.state

internal class ConnectingState : ISIPCallState {
    companion object {
        internal var objStr : String = "ConnectingState";
    }

    override fun toString():String {
        return Companion.objStr
    }
}
