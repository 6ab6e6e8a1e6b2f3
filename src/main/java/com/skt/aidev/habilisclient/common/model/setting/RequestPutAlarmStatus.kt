/*
 * Holds an alarm notification flag string and deviceId, both nullable.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestPutAlarmStatus(
    val alarmNotificationSettingYesno: String? = null,
    val deviceId: String? = null,
)
