/*
 * Carries a birth date and a cell phone number as required strings with no defaults.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestSkStoaAuth (
    val birthDate: String,
    val cellPhone: String
)
