/*
 * Holds one event record; every field is nullable with a null default, so absent keys still build.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * Datetimes, status and top-fix values stay raw strings, unparsed here.
 */
data class ResponseEvent(
    val attachFile: ResponseAttachFile? = null,
    val displayEndDatetime: String? = null,
    val displayStartDatetime: String? = null,
    val eventContent: String? = null,
    val eventCreateDatetime: String? = null,
    val eventId: String? = null,
    val eventName: String? = null,
    val eventStatusCode: String? = null,
    val tagEndDatetime: String? = null,
    val tagStartDatetime: String? = null,
    val topFix: String? = null,
)
