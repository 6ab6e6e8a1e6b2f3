/*
 * Station coordinates and descriptions; every field is nullable and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseStation(
    val latitude: Double? = null,
    val longDescription: String? = null,
    val longitude: Double? = null,
    val shortDescription: String? = null
)
