/*
 * Holds weather data for a home card, covering dust, grid, forecast date, rain, sky status and
 * temperature; every field is nullable and defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseHomeCardWeather(
    val dust: Dust? = null,
    val forecastDate: String? = null,
    val grid: Grid? = null,
    val rain: Float? = null,
    val rainType: String? = null,
    val skyCode: String? = null,
    val skyStatus: String? = null,
    val skyStatusBackground: String? = null,
    val skyStatusImageUrl: String? = null,
    val temperature: Temperature? = null
)
