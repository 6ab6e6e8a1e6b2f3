/*
 * Holds one utterance text with its order; neither field may be null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class PopularUtterance(
    val content: String,
    val order: Int
)
