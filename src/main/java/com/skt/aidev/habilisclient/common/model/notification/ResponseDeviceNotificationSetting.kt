/*
 * Holds a device's notification settings from a response. Every field is nullable and defaults to
 * null, so any value that is not supplied simply stays null.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class ResponseDeviceNotificationSetting(
    val notificationDuration         : String? = null,
    val notificationReceiveYesno     : String? = null,
    val notificationRefusalActiveYesno: String? = null,
    val notificationRefusalEndTimeValue           : String? = null,
    val notificationRefusalStartTimeValue         : String? = null,
    val notificationTypeCode                      : String? = null,
    val sktSmartHomeConnected        : Boolean? = null,
)
