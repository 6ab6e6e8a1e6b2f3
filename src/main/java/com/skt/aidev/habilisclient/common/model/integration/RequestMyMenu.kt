/*
 * Describes one product for a saved-menu request; every field defaults to null, with amount held
 * as a Long and productCount as an Int.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestMyMenu(
    val amount: Long? = null,
    val doughType: String? = null,
    val productCount: Int? = null,
    val productDesc: String? = null,
    val productId: String? = null,
    val productImgUrl: String? = null,
    val productName: String? = null,
    val sizeType: String? = null,
    val subCode: String? = null,
)
