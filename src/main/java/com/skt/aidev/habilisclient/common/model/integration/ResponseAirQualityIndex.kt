/*
 * Four required strings: grade, name, unit and value, with the value kept as text.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseAirQualityIndex (
    val grade: String,
    val name: String,
    val unit: String,
    val value: String

)
