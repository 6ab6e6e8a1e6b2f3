/*
 * Holds an auto-payment check result, whose pay type and usage flag both default to null when
 * absent.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseSkStoaAutoPaymentCheck (
    val payType: PayType? = null,
    val useAutoPayment: Boolean? = null
){
    /**
     * Each constant's value string matches its own name.
     */
    enum class PayType(val value: String){
        SYRUPPAY_AUTO_PAYMENT("SYRUPPAY_AUTO_PAYMENT"),
        CREDIT_CARD_AUTO_PAYMENT("CREDIT_CARD_AUTO_PAYMENT")
    }
}
