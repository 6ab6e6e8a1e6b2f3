/*
 * Holds a calendar type code, birthday and gender type code as nullable strings.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseFortune(
    val calendarTypeCode: String? = null,
    val userBirthday: String? = null,
    val userGenderTypeCode: String? = null
)
