/*
 * Represents the hold call state, and toString returns its name from the companion.
 */
package com.skt.nrtc.pjsip.call.state

internal class HoldState : ISIPCallState {
    companion object {
        internal var objStr : String = "HoldState";
    }

    override fun toString():String {
        return Companion.objStr
    }
}
