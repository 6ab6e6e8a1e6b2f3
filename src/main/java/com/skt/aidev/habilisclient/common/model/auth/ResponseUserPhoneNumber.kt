/*
 * Wraps a single non-null phone number string in a data class.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseUserPhoneNumber(
    val userPhoneNumber: String
)
