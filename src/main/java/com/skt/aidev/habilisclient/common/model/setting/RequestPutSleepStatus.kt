package com.skt.aidev.habilisclient.common.model.setting

// 사용자 기기 취침모드 상태 변경 요청 request model
data class RequestPutSleepStatus(
    val deviceId: String? = null
)
