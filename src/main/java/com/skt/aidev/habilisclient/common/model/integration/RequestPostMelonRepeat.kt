/*
 * Pairs a required device id with a repeat string; neither may be null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestPostMelonRepeat(
    val deviceId: String,
    val repeat: String
)
