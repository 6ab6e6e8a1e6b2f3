/*
 * Holds one product record with nullable fields, nesting an option type and an array of unit
 * items.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * The generated equals compares unit1Items by array reference, not by contents.
 */
data class ResponseCjoProductItem (
    val arsName: String? = null,
    val chnCd: Long? = null,
    val customerPrice: Long? = null,
    val imageUrl: String? = null,
    val itemCode: String? = null,
    val itemEtcTypes: String? = null,
    val itemName: String? = null,
    val itemOptionType: ResponseCjoProductOptionType? = null,
    val itemType: String? = null,
    val itemUrl: String? = null,
    val soldOutYn: Boolean? = null,
    val unit1Items: Array<ResponseCjoProductUnit1Item>? = null
)
