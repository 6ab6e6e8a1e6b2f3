/*
 * Holds one alarm setting as a response value: its schedule, sound, linked song and sync details.
 * Every field is nullable and defaults to null, so any subset of fields can be filled.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * The generated equals and hashCode compare alarmDayList by array identity, not by its contents.
 */
data class ResponseAlarm (
    val aicloudAuthenticationToken: String? = null,
    val alarmCreateDatetime: String? = null,
    val alarmDayList: Array<DayTypeCode>? = null,
    val alarmId: String? = null,
    val alarmModifyDatetime: String? = null,
    val alarmName: String? = null,
    val alarmNotificationSettingYesno: String? = null,
    val alarmSoundTypeCode: String? = null,
    val alarmTimeValue: String? = null,
    val artistId: String? = null,
    val dayTypeCode: String? = null,
    val musicMenuId: String? = null,
    val musicSongArtistName: String? = null,
    val musicSongId: String? = null,
    val musicSongTitle: String? = null,
    val repeatYesno: String? = null,
    val synchronizeId: String? = null,
    val synchronizeUrl: String? = null,
    val templateServerUrl: String? = null,
    val userId: String? = null
)
