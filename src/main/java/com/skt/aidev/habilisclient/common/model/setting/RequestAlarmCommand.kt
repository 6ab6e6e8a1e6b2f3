/*
 * Bundles alarm settings and a chosen song into one immutable value; every field, even the repeat
 * flag, is a nullable String defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestAlarmCommand(
    val alarmName: String? = null,
    val alarmSoundTypeCode: String? = null,
    val alarmTimeValue: String? = null,
    val artistId: String? = null,
    val dayTypeCode: String? = null,
    val deviceId: String? = null,
    val musicMenuId: String? = null,
    val musicSongArtistName: String? = null,
    val musicSongId: String? = null,
    val musicSongTitle: String? = null,
    val repeatYesno: String? = null
)
