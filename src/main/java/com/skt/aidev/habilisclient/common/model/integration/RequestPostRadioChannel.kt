/*
 * Wraps a single required radio channel id string, which can never be null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestPostRadioChannel(
    val radioChannelId: String
)
