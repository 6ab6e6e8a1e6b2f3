/*
 * Holds a latitude, longitude and value as nullable strings with no defaults.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class Location (
    val latitude: String?,
    val longitude: String?,
    val value: String?,
)
