/*
 * Groups a Product, its product_use_yn flag and a Right, all optional.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class PassInfo(
    val product: Product? = null,
    val product_use_yn: Boolean? = null,
    val rights: Right? = null
)
