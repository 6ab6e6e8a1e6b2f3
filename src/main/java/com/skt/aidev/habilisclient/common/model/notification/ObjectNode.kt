/*
 * Wraps one string, dummyData, shaped like JsonNode but a separate type.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class ObjectNode(
    val dummyData: String
)
