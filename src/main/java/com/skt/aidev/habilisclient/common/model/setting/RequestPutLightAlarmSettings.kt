/*
 * Holds light alarm fields, time as a LocalDateTime; all default to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

import java.time.LocalDateTime

data class RequestPutLightAlarmSettings(
    val active: Boolean? = null,
    val deviceId: String? = null,
    val repeatable: Boolean? = null,
    val time: LocalDateTime? = null,
)
