/*
 * Pairs the light alarm and general settings with their availability flags; every field is
 * nullable and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponsePutLightSyncSettings(
    val lightAlarmSettingAvailable: Boolean? = null,
    val lightAlarmSettings: LightAlarmSettings? = null,
    val lightGeneralSettingAvailable: Boolean? = null,    // nullable이기 때문에 기본값 설정해줌.
    val lightGeneralSettings: LightGeneralSettings? = null,
)
