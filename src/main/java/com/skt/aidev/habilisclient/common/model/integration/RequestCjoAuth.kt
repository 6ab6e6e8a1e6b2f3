/*
 * Immutable pair of required strings: a birth date and a cell phone number.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestCjoAuth(
    val birthDate: String,
    val cellPhone: String
)
