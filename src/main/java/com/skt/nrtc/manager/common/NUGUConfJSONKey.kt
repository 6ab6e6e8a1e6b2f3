/*
 * Collects the string keys for conference JSON in three groups: the paged room list, a single
 * conference, and its participants. Keys are matched exactly as written, so case and spelling
 * matter. One string can back two constants at different levels.
 */
package com.skt.nrtc.manager.common

class NUGUConfJSONKey {
    companion object {
        ////////////////////////////////////////////////////////////////////////////////////////////////
        // ROOM LIST.
        ////////////////////////////////////////////////////////////////////////////////////////////////
        const val jsonKey_conference_list : String = "list"                         // ConferenceList JSON KEY.
        /**
         * These keys share their names with the page and size fields of NUGUConfAPIRoomsInfo.
         */
        const val jsonKey_conference_page : String = "page"
        const val jsonKey_conference_size : String = "size"

        ////////////////////////////////////////////////////////////////////////////////////////////////
        // CONFERENCE JSON KEY.
        ////////////////////////////////////////////////////////////////////////////////////////////////
        const val jsonKey_conference_apiResponseCode : String = "apiResponseCode"
        /**
         * This key differs from the plain id key on the next line, so the two cannot be swapped.
         */
        const val jsonKey_conference_confid : String = "conferenceId"
        const val jsonKey_conference_id : String = "id"
        const val jsonKey_conference_isVideo : String = "isVideo"                   // isVideo
        const val jsonKey_conference_name : String = "name"
        const val jsonKey_conference_domain : String = "conferenceDomain"	        // DOMAIN
        const val jsonKey_conference_iPIN : String = "conferencePin"	            // PIN
        const val jsonKey_conference_ownerId : String = "ownerId"
        /**
         * Holds the same string, type, as jsonKey_conference_authtype in the participant group, so
         * the two are told apart only by the object they appear in.
         */
        const val jsonKey_conference_mediatype : String = "type"	                // MEDIA TYPE.

        const val jsonKey_conference_start : String = "start"		                // CONFERENCE START TIME.
        const val jsonKey_conference_end : String = "end"	                        // CONFERENCE END TIME.
        const val jsonKey_conference_duration : String = "duration"

        const val jsonKey_conference_serverIp : String = "serverIp"
        const val jsonKey_conference_state : String = "state"
        const val jsonKey_conference_createdAt : String = "createdAt"
        const val jsonKey_conference_updatedAt : String = "updatedAt"

        ////////////////////////////////////////////////////////////////////////////////////////////////
        // PARTICIPANTS JSON KEY.
        ////////////////////////////////////////////////////////////////////////////////////////////////
        const val jsonKey_conference_participants : String = "participants"	        // PARTICIPANT LIST.
        const val jsonKey_conference_parti_starttime : String = "startTime"
        const val jsonKey_conference_parti_endtime : String = "endTime"
        /**
         * This key is all lowercase, unlike camelCase keys such as startTime and deviceId, while
         * the field in NUGUConfAPIPartiInfo is displayName.
         */
        const val jsonKey_conference_displayname : String = "displayname"
        const val jsonKey_conference_username : String = "username"
        const val jsonKey_conference_authtype : String = "type"
        const val jsonKey_conference_deviceid : String = "deviceId"                 // DEVICEID
        const val jsonKey_conference_channelstatus : String = "channelStatus"
        const val jsonKey_conference_grouptype : String = "groupType"
        const val jsonKey_conference_mic : String = "mic"	                        // MIC.
    }
}
