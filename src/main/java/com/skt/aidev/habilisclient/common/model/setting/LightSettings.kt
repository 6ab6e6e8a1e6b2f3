/*
 * Groups a light's ids, its alarm and general settings with their availability flags, and its
 * create and modify timestamps; every field is nullable and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

import java.time.LocalDateTime

data class LightSettings(
    val deviceId: String? = null,
    val lightAlarmSettingAvailable: Boolean? = null,
    val lightAlarmSettings: LightAlarmSettings? = null,
    val lightCreateDate: LocalDateTime? = null,
    val lightGeneralSettingAvailable: Boolean? = null,
    val lightGeneralSettings: LightGeneralSettings? = null,
    val lightId: String? = null,
    val lightModifyDate: LocalDateTime? = null,
    val userId: String? = null,
)
