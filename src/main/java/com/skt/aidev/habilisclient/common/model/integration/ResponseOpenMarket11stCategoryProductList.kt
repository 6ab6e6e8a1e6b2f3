/*
 * Holds category products and an Int count; the generated equals compares the array by reference.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseOpenMarket11stCategoryProductList(
    val products: Array<OpenMarket11stCategoryProduct>? = null,
    val totalCount: Int? = null,
)
