/*
 * Carries one required, non-null preference string with no default.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestUserDevicePreference(
    val preference: String
)
