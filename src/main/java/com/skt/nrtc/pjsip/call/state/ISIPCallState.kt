/*
 * Common type for the call states, and each state shown here returns its name from toString.
 */
package com.skt.nrtc.pjsip.call.state

interface ISIPCallState {
    override fun toString():String;
}
