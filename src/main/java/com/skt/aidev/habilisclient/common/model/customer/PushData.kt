/*
 * Push payload of token, text and title, each null unless given.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class PushData(
    val aicToken: String? = null,
    val text: String? = null,
    val title: String? = null
)
