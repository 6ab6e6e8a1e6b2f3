/*
 * Holds order items with a total count typed as a String, not an Int.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseOpenMarket11stOrderItemList(
    val orderItems: Array<OpenMarket11stOrderItem>? = null,
    val totalCount: String? = null,
)
