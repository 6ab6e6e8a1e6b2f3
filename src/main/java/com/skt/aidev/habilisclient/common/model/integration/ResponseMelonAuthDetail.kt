/*
 * Pairs nullable cookie contents with an ID, both defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseMelonAuthDetail (
    val cookieContents: String? = null,
    val melonId: String? = null
)
