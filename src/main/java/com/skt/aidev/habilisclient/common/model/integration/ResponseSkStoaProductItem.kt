/*
 * Holds one product item's details, each nullable and defaulting to null so missing fields stay
 * null.
 */
package com.skt.aidev.habilisclient.common.model.integration

/**
 * Equality, hashing and copy cover all eleven properties, since all sit in the primary
 * constructor.
 */
data class ResponseSkStoaProductItem(
    val arsName: String? = null,
    val chnCd: Long? = null,
    val customerPrice: Long? = null,
    val imageUrl: String? = null,
    val itemCode: String? = null,
    val itemEtcTypes: String? = null,
    val itemName: String? = null,
    val itemOptionType: ResponseSkStoaProductOptionType? = null,
    val itemType: String? = null,
    val itemUrl: String? = null,
    val soldOutYn: Boolean? = null
)
