/*
 * Pairs a required device id with a loggingYn string; neither may be null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestPostMelonLogging(
    val deviceId: String,
    val loggingYn: String
)
