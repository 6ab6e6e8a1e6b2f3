/*
 * Holds one stock entry's option value, extra price, status and quantity, all as nullable strings.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class Stock(
    val additionalPrice: String? = null,
    val optionValueName: String? = null,
    val statusCode: String? = null,
    val stockNo: String? = null,
    val stockQuantity: String? = null
)
