/*
 * Represents the connected call state, and toString returns its name from the companion.
 */
package com.skt.nrtc.pjsip.call.state

internal class ConnectedState : ISIPCallState {
    companion object {
        internal var objStr : String = "ConnectedState";
    }

    override fun toString():String {
        return Companion.objStr
    }
}
