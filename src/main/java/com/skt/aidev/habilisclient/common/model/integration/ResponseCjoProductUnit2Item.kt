/*
 * Holds a second-level product unit with price, stock and sale fields, and nests its third-level
 * units in unit3Items.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseCjoProductUnit2Item(
    val channelCode: Long? = null,
    val customerPrice: Long? = null,
    val name: String? = null,
    val price: Long? = null,
    val saleType: String? = null,
    val stock: Long? = null,
    val unit3Items: Array<ResponseCjoProductUnit3Item>? = null,
    val unitItemCode: String? = null
)
