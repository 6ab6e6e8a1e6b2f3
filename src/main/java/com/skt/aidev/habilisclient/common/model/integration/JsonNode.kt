/*
 * Wraps one required string, dummyData; unlike the neighbouring models, it has no default and
 * cannot be null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class JsonNode(
    val dummyData: String,
)
