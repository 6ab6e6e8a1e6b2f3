/*
 * Mutable holder for one conference room, together with its participant list, which starts empty.
 */
package com.skt.nrtc.manager.common

class NUGUConfAPIRoomInfo {
    var id : String = ""
    var name : String = ""
    var media_type : ConferenceMediaType = ConferenceMediaType.VOICE
    var conferencedomain : String = ""
    var ownerId : String = ""
    var start : String = ""
    var end : String = ""
    /**
     * Defaults to -1, as iPin does, while the string fields default to empty.
     */
    var duration : Int = -1
    var serverIP : String = ""
    var status : ConferenceRoomState = ConferenceRoomState.ACTIVE

    // CONFERENCE PIN.
    var iPin : Int = -1

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // PARTICIPANTS LIST.
    ////////////////////////////////////////////////////////////////////////////////////////////////
    var apiPartiInfoList : ArrayList<NUGUConfAPIPartiInfo> = ArrayList()
}
