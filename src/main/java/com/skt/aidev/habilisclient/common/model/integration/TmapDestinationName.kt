/*
 * Names a destination by its place name and place type code, both nullable.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class TmapDestinationName(
    val placeName: String? = null,
    val placeTypeCode: String? = null
)
