/*
 * Immutable record for one home card: id, type, order and title are required, other fields may be
 * absent.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * Optional fields default to null, so they can be left out when building an instance.
 */
data class ResponseHomeCard(
    val homeCardId: String,
    val homeCardType: String,
    val order: Int,
    val title: String,
    val appLink: AppLink? = null,
    val content: String? = null,
    val serviceImageUrl: String? = null,
    val uiType: String? = null,
    val utterances: Array<HomeCardUtterance>? = null
)
