/*
 * Mutable conference-room creation fields with matching key strings; reset restores the initial
 * values.
 */
package com.skt.nrtc.service.common

import com.skt.nrtc.manager.NUGUCallCommand

class NUGUCreateConfRoomInfo{

    companion object{
        val nameKey = "name"
        val typeKey = "type"
        val durationKey = "duration"
        val partiListKey = "participants"
    }

    var name: String? = ""
    var type: String? = ""
    var duration = 0
    var partiList = ArrayList<NUGUCallCommand.ConferenceParticipantInfo>()

    fun reset(){
        name = ""
        type = ""
        duration = 0
        // A new list is assigned rather than the old one cleared, so any list handed out earlier
        // keeps its entries.
        partiList = ArrayList()
    }

}
