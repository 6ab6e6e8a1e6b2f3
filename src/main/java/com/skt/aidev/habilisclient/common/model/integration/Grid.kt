/*
 * Holds a location's city, country and village names plus float latitude and longitude, all
 * optional.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class Grid(
    val city: String? = null,
    val country: String? = null,
    val lat: Float? = null,
    val lon: Float? = null,
    val village: String? = null
)
