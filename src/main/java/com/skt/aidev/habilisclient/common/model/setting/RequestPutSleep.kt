package com.skt.aidev.habilisclient.common.model.setting

// 사용자 기기 취침모드 선택 request model
data class RequestPutSleep(
    val deviceId: String? = null
)
