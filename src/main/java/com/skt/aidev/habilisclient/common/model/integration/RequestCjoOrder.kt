/*
 * Immutable order request in which the first six fields are required, while every later field is
 * nullable and defaults to null, so callers can leave them out by naming only what they set.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestCjoOrder(
    val customerNo: String,
    val orderDate: String,
    val payType: PayType,
    val paymentAmount: Long,
    val preOrderNo: String,
    val userId: String,
    val configItemCode: String? = null,
    val configUnitCode: String? = null,
    val itemCode: String? = null,
    val itemName: String? = null,
    val itemSequence: Long? = null,
    val itemUrl: String? = null,
    val offerSeq: Long? = null,
    val promotionNo: String? = null,
    val promotionSeq: Long? = null,
    val quantity: Long? = null,
    val unitCode: String? = null,
    val unitSequence: Long? = null
) {
    /**
     * Each constant's value string is exactly its own name. This enum is a separate type from the
     * same-named one in RequestCjoOrderStatus, so one cannot be used in place of the other.
     */
    enum class PayType(val value: String) {
        SYRUPPAY_AUTO_PAYMENT("SYRUPPAY_AUTO_PAYMENT"),

        CITI_NOBANKBOOK("CITI_NOBANKBOOK"),

        NOPAY("NOPAY")
    }
}
