/*
 * Two optional flags plus an optional time with no time zone attached.
 */
package com.skt.aidev.habilisclient.common.model.setting

import java.time.LocalDateTime

data class LightAlarmSettings(
    val active: Boolean? = null,
    val repeatable: Boolean? = null,
    val time: LocalDateTime? = null
)
