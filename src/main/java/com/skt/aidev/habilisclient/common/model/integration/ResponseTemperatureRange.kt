/*
 * Required min and max doubles; nothing checks that min is not above max.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseTemperatureRange(
    val max: Double,
    val min: Double
)
