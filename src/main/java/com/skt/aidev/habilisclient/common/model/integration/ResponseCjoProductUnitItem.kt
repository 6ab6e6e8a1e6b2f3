/*
 * Holds the deepest product unit level, with the same price, stock and sale fields but no nested
 * array.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseCjoProductUnitItem(
    val channelCode: Long? = null,
    val customerPrice: Long? = null,
    val name: String? = null,
    val price: Long? = null,
    val saleType: String? = null,
    val stock: Long? = null,
    val unitItemCode: String? = null
)
