/*
 * Mutable holder of one conference room ID; reset empties it.
 */
package com.skt.nrtc.service.common

class NUGUDeleteConfRoomInfo{
    var confRoomID: String? = ""

    fun reset(){
        confRoomID = ""
    }
}
