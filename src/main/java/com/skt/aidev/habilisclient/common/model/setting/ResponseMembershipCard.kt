/*
 * Holds membership card fields as nullable strings, defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * The Yn flags and codes stay raw strings, and nothing here parses or checks them.
 */
data class ResponseMembershipCard(
    val birthDate: String? = null,
    val cardName: String? = null,
    val cardNumber: String? = null,
    val cardType: String? = null,
    val genderCode: String? = null,
    val grade: String? = null,
    val offsetAgreeYn: String? = null,
    val realCardNumber: String? = null,
    val saveAgreeYn: String? = null,
    val userId: String? = null
)
