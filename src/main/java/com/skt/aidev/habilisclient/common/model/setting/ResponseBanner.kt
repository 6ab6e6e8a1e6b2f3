/*
 * Pairs an optional app link with an optional image address, both defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseBanner(
    val appLink: AppLink? = null,
    val imageUrl: String? = null
)
