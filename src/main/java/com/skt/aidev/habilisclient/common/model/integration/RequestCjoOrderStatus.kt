/*
 * Immutable order-status request in which all five fields are required and none are nullable.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestCjoOrderStatus(
    val customerNo: String,
    val orderNo: String,
    val orderStatus: String,
    val payType: PayType,
    val preOrderNo: String
) {
    /**
     * Has the same three constants as the PayType in RequestCjoOrder, but it is a distinct type.
     */
    enum class PayType(val value: String) {
        SYRUPPAY_AUTO_PAYMENT("SYRUPPAY_AUTO_PAYMENT"),

        CITI_NOBANKBOOK("CITI_NOBANKBOOK"),

        NOPAY("NOPAY")
    }
}
