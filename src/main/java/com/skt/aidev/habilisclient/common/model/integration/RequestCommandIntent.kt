/*
 * Immutable intent request in which every field is nullable and defaults to null, so constructing
 * it with no arguments is valid.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestCommandIntent(
    val clientStatus: JsonNode? = null,
    val clientVersion: String? = null,
    val domain: String? = null,
    val entities: Array<IwfEntity>? = null,
    val intent: String? = null,
    val requestId: String? = null
)
