/*
 * Holds card name, card number and pay type, each optional with a null default.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseCjoPayment (
    val cardName: String? = null,
    val cardNumber: String? = null,
    val payType: String? = null
)
