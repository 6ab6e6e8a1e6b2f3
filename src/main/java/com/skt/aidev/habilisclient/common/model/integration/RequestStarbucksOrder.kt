/*
 * Pairs a required JSON order tree with a non-null order number.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestStarbucksOrder(
    val orderInfo : JsonNode,
    val orderNumber: String
)
