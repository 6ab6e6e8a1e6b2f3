/*
 * Holds one nullable user GID; reset() restores it to empty.
 */
package com.skt.nrtc.service.common

internal class NUGURequestConfUserRoomListInfo {
    var userGID: String? = ""

    fun reset() {
        userGID = ""
    }
}
