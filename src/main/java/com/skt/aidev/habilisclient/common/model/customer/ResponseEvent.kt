/*
 * Holds one event record, with every field nullable and null by default, so any value can be
 * missing; datetimes and codes stay plain strings, unparsed here.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseEvent(
    val attachFile: ResponseAttachFile? = null,
    val displayEndDatetime: String? = null,
    val displayStartDatetime: String? = null,
    val eventContent: String? = null,
    val eventCreateDatetime: String? = null,
    val eventId: String? = null,
    val eventName: String? = null,
    val eventStatusCode: String? = null,
    val popupContent: String? = null,
    val popupType: String? = null,
    val tagEndDatetime: String? = null,
    val tagStartDatetime: String? = null,
    val topFix: String? = null
)
