/*
 * Describes a failed result with a code, a message, an alert flag and debug messages, each
 * optional.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ErrorResult(
        val alert: Boolean? = null,
        val debugMessages: Array<String>? = null,
        val resultCode: String? = null,
        val resultMessage: String? = null
)
