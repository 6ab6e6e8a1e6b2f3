/*
 * Pairs a nullable alarm id with a nullable day type code, both defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class DayTypeCode(
    val alarmId: String? = null,
    val dayTypeCode: String? = null
)
