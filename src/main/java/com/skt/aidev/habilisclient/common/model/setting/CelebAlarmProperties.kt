/*
 * Groups an optional array of CelebAlarm items with a default id and a type code.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class CelebAlarmProperties (
    val defaultId: String? = null,
    val items: Array<CelebAlarm>? = null,
    val typeCode: String? = null
)
