/*
 * Holds one popup event's text, attachment and type; dates stay unparsed strings, and every field
 * defaults to null, so partial data still builds.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class PopupEvent(
    val attachFile: ResponseAttachFile? = null,
    val eventContent: String? = null,
    val eventCreateDatetime: String? = null,
    val eventId: String? = null,
    val eventName: String? = null,
    val modifiedDate: String? = null,
    val popupContent: String? = null,
    val popupType: String? = null
)
