/*
 * Wraps one string, dummyData; two instances are equal when those strings match.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class JsonNode(
    val dummyData: String
)
