/*
 * Pairs an optional availability flag with optional light general settings, and both default to
 * null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseGetLightGeneralSettings(
    val lightGeneralSettingAvailable: Boolean? = null,
    val lightGeneralSettings: LightGeneralSettings? = null
)
