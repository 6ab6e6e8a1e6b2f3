/*
 * Wraps just a nullable array of recommendation items, defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseOpenMarket11stRecommendProductList(
    val recommendationItems: Array<OpenMarket11stRecommendationItem>? = null
)
