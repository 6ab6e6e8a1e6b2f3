/*
 * Represents the disconnecting call state, and toString returns the name held in the companion.
 */
package com.skt.nrtc.pjsip.call.state

internal class DisconnectingState : ISIPCallState {
    companion object {
        internal var objStr : String = "DisconnectingState";
    }

    override fun toString():String {
        return Companion.objStr
    }
}
