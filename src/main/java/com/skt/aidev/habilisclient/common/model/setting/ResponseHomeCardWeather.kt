/*
 * Immutable weather snapshot for a card; every field is nullable and defaults to null, so an
 * instance with no arguments is valid.
 */
package com.skt.aidev.habilisclient.common.model.setting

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
