/*
 * Represents the disconnected call state, and toString returns the name held in the companion.
 */
package com.skt.nrtc.pjsip.call.state

internal class DisconnectedState : ISIPCallState {
    companion object {
        internal var objStr : String = "DisconnectedState";
    }

    override fun toString():String {
        return Companion.objStr
    }
}
