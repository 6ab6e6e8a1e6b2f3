/*
 * Keeps the user's own MDN, starting empty; reset clears it back to empty.
 */
package com.skt.nrtc.service.common

class HFCCallConfigInfo {

    public var myMDN: String?

    constructor() {
        myMDN = ""
    }

    public fun reset() {
        myMDN = ""
    }
}
