/*
 * Mutable conference room ID and PIN; reset restores the empty ID and -1.
 */
package com.skt.nrtc.service.common

class NUGUConfRoomCertInfo{
    var confRoomID: String? = ""
    var iPin = -1

    fun reset(){
        confRoomID = ""
        iPin = -1
    }

}
