/*
 * Holds a third-level product unit; unit4Items nests the deepest level, typed as
 * ResponseCjoProductUnitItem, which has no children.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseCjoProductUnit3Item(
    val channelCode: Long? = null,
    val customerPrice: Long? = null,
    val name: String? = null,
    val price: Long? = null,
    val saleType: String? = null,
    val stock: Long? = null,
    val unit4Items: Array<ResponseCjoProductUnitItem>? = null,
    val unitItemCode: String? = null
)
