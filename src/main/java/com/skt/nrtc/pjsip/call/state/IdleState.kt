/*
 * Represents the idle call state, and toString returns its name from the companion.
 */
package com.skt.nrtc.pjsip.call.state

internal class IdleState : ISIPCallState {
    companion object {
        internal var objStr : String = "IdleState";
    }

    override fun toString():String {
        return Companion.objStr
    }
}
