/*
 * Groups four optional sections of a product list response, each null when absent.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * Only recommendationItems is a bare array; the other three are wrapper types.
 */
data class ResponseOpenMarket11stProductList(
    val choiceItems: OpenMarket11stResponseChoiceItemList? = null,
    val keyword: OpenMarket11stKeyword? = null,
    val reOrderItems: OpenMarket11stResponseReOrderItemList? = null,
    val recommendationItems: Array<OpenMarket11stRecommendationItem>? = null,
)
