/*
 * Pairs a nullable availability flag with nullable LightAlarmSettings, both defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseGetLightAlarmSettings(
    val lightAlarmSettingAvailable : Boolean? = null,
    val lightAlarmSettings : LightAlarmSettings? = null
)
