package com.skt.aidev.habilisclient.common.model.integration

// 선호 영화관 등록하기
data class RequestPreferredTheater(
    val theaterName: String? = null
)
