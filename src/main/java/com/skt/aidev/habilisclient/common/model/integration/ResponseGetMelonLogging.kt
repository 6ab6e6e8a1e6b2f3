/*
 * Wraps a single nullable string flag, which stays null when not supplied.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseGetMelonLogging(
    val loggingYn: String? = null
)
