/*
 * Holds one page of rooms, with page and size starting at zero.
 */
package com.skt.nrtc.manager.common

class NUGUConfAPIRoomsInfo {
    var page : Int = 0
    var size : Int = 0
    var apiRoomInfoList : ArrayList<NUGUConfAPIRoomInfo> = ArrayList()
}
