/*
 * Wraps one optional string, null by default, as a value type.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class TokenType(val value: String? = null)
