/*
 * Requires a JSON order tree and order number; cpOrderNo is optional and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestUserContentsProviderOrder(
    val orderInfo: JsonNode,
    val orderNumber: String,
    val cpOrderNo: String?= null
)
