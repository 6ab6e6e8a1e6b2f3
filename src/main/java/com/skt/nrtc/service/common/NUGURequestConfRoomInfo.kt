/*
 * Holds one nullable room ID; reset() restores it to empty.
 */
package com.skt.nrtc.service.common

internal class NUGURequestConfRoomInfo {

    var confRoomID: String? = ""

    public fun reset() {
        confRoomID = ""
    }
}
