/*
 * Immutable order-status request with every field required; its PayType copies
 * RequestSkStoaOrder.PayType's constants yet is a separate type.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestSkStoaOrderStatus(
    val customerNo: String,
    val orderNo: String,
    val orderStatus: String,
    val payType: PayType,
    val preOrderNo: String
) {
    enum class PayType(val value: String) {
        SYRUPPAY_AUTO_PAYMENT("SYRUPPAY_AUTO_PAYMENT"),
        CITI_NOBANKBOOK("CITI_NOBANKBOOK"),
        NOPAY("NOPAY"),
    }
}
