/*
 * Carries a result code plus an error code and message, each defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseCommand(
    val errorCode: String? = null,
    val errorMsg: String? = null,
    val resultCode: String? = null
)
