/*
 * Holds membership card fields; cardType is required, and every other field defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestMembershipCard(
    val cardType: String,
    val birthDate: String? = null,
    val cardNumber: String? = null,
    val genderCode: String? = null,
    val offsetAgreeYn: String? = null,
    val saveAgreeYn: String? = null,
)
