/*
 * Represents the progress call state, and toString returns its name from the companion.
 */
package com.skt.nrtc.pjsip.call.state

internal class ProgressState : ISIPCallState {
    companion object {
        internal var objStr : String = "ProgressState";
    }

    override fun toString():String {
        return Companion.objStr
    }
}
