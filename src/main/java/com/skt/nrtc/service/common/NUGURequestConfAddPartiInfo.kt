/*
 * Holds a conference ID and the participants to add to it; reset() sets only conferenceID back to
 * an empty string.
 */
package com.skt.nrtc.service.common

import com.skt.nrtc.manager.NUGUCallCommand
import java.util.ArrayList

internal class NUGURequestConfAddPartiInfo {

    var conferenceID: String? = ""
    var addPartiList: ArrayList<NUGUCallCommand.ConferenceParticipantInfo> = ArrayList<NUGUCallCommand.ConferenceParticipantInfo>()

    companion object {
        val partiListKey = "participants"
    }

    public fun reset() {
        conferenceID = ""
    }
}
