/*
 * Pairs an order's status string with its details, kept as an untyped JsonNode tree.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseUserContentsProviderOrder(
    val orderInfo: JsonNode? = null,
    val orderStatus: String? = null
)
