/*
 * Every field defaults to null, so ErrorResult() with no arguments is valid.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class ErrorResult(
    val debugMessages: Array<String>? = null,
    val resultCode: String? = null,
    val resultMessage: String? = null
)
