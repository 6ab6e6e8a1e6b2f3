/*
 * Mutable holder for one conference participant. Before any assignment, the strings are empty,
 * groupType is USER, chennelstatus is INVITE, mic is on and isVideo is off.
 */
package com.skt.nrtc.manager.common

/**
 * 참가자 정보 Class
 */
class NUGUConfAPIPartiInfo {
    var isVideo : Boolean = false

    var conferenceID : String = ""
    var userName : String = ""
    var deviceID : String = ""                          // 디바이스 ID
    var displayName : String = ""
    var type : String = ""
    var groupType : ConferenceGroupType = ConferenceGroupType.USER
    var chennelstatus : ConferenceUserStatus = ConferenceUserStatus.INVITE
    var mic : Boolean = true

    var startTime : String = ""
    var endTime : String = ""
    var createdAt : String = ""
    var updateAt : String = ""
}
