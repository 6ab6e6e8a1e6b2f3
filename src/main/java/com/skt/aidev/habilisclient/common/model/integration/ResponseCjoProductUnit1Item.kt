/*
 * Holds one unit item with nullable fields, nesting an array of unit2 items.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * The generated equals compares unit2Items by array reference.
 */
data class ResponseCjoProductUnit1Item (
    val channelCode: Long? = null,
    val customerPrice: Long? = null,
    val name: String? = null,
    val price: Long? = null,
    val saleType: String? = null,
    val stock: Long? = null,
    val unit2Items: Array<ResponseCjoProductUnit2Item>? = null,
    val unitItemCode: String? = null
)
