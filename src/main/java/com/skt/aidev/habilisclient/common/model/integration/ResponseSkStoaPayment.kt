/*
 * Holds a payment response of card name, card number and pay type, each nullable and defaulting to
 * null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseSkStoaPayment(
    val cardName: String? = null,
    val cardNumber: String? = null,
    val payType: PayType? = null
) {
    /**
     * This has the same constants as the PayType in ResponseSkStoaAutoPaymentCheck but is a
     * separate type, so values must be mapped between them.
     */
    enum class PayType(val value: String){
        SYRUPPAY_AUTO_PAYMENT("SYRUPPAY_AUTO_PAYMENT"),
        CREDIT_CARD_AUTO_PAYMENT("CREDIT_CARD_AUTO_PAYMENT")
    }
}
