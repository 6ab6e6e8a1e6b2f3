package com.skt.aidev.habilisclient.common.model.setting

/**
 * 그리드 위치 데이터
 */
data class Grid(
    val city: String? = null,
    val country: String? = null,
    val lat: Float? = null,
    val lon: Float? = null,
    val village: String? = null
)
