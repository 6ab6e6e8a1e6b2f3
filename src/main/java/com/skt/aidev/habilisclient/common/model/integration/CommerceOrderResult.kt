/*
 * Carries an order number with a result code and message, each nullable and defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class CommerceOrderResult(
    val ordNo: String? = null,
    val resultCode: String? = null,
    val resultMessage: String? = null
)
