/*
 * Pairs a user id with a phone number for an update request.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestUpdateUserPhoneNumber(
    val userId: String,
    val userPhoneNumber: String
)
