/*
 * Wraps terms records in a nullable array; generated equality compares that array by reference.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseTermsList(
    val terms: Array<ResponseTerms>? = null,
)
