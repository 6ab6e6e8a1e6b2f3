/*
 * Holds a home theme request for one device, and every field defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestUserDeviceHomeTheme(
    val deviceId: String? = null,
    val targetHomeTheme: TargetHomeTheme? = null,
    val switchHomeTheme: Boolean? = null
) {
    /**
     * Each value string equals the constant's own name.
     */
    enum class TargetHomeTheme(val value: String) {
        DEFAULT("DEFAULT"),
        USER_PHOTO("USER_PHOTO"),
    }
}
