/*
 * Holds latitude, longitude and short and long descriptions, each defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseLocation(
    val latitude: Double? = null,
    val longDescription: String? = null,
    val longitude: Double? = null,
    val shortDescription: String? = null
)
