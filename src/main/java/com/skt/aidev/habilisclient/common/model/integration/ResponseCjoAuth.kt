/*
 * Groups customer name, cell phone, user id, and the customer number in plain and encrypted form,
 * all nullable.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseCjoAuth (
    val cellPhone: String? = null,
    val customerName: String? = null,
    val customerNumber: String? = null,
    val encryptCustomerNumber: String? = null,
    val userId: String? = null
)
