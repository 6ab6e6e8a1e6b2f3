package com.skt.aidev.habilisclient.common.model.setting

// 사용자 기기 타이머 상태 변경 요청 request model
data class RequestPutTimerStatus(
    val deviceId: String? = null
)
