/*
 * Holds authentication response fields, each nullable and defaulting to null so an absent value
 * stays null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseSkStoaAuth(
    val authKey: String? = null,
    val cellPhone: String? = null,
    val customerName: String? = null,
    val customerNumber: String? = null,
    val encryptCustomerNumber: String? = null,
    val userId: String? = null
)
