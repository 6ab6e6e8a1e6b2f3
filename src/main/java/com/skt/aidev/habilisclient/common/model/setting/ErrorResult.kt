/*
 * Error payload; generated equals compares debugMessages by array identity, not contents.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ErrorResult(
    val alert: Boolean? = null,
    val debugMessages: Array<String>? = null,
    val resultCode: String? = null,
    val resultMessage: String? = null
)
