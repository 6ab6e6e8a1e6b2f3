/*
 * Wraps one nullable radio channel identifier string, defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RadioChannelId(
    val radioChannelId: String? = null
)
