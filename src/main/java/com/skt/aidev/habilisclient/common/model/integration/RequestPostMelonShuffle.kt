/*
 * Pairs a required device id with a shuffle string; neither may be null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestPostMelonShuffle(
    val deviceId: String,
    val shuffle: String
)
