/*
 * Holds one setting value with its service title and type code, all nullable.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseServiceSetting(
    val loginIdYn: String? = null,
    val serviceTitle: String? = null,
    val serviceTypeCode: String? = null,
    val settingValue: String? = null,
)
