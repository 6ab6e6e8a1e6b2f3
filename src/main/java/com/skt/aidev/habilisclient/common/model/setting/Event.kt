/*
 * Event summary whose id, title and lastDate are all nullable strings.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class Event(
    val eventId: String? = null,
    val eventTitle: String? = null,
    val lastDate: String? = null
)
