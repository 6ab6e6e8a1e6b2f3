package com.skt.aidev.habilisclient.common.model.setting

// 사용자 기기 위치 설정 변경 request model
data class RequestPutUserDeviceLocation(
    val deviceId: String? = null,
    val deviceLocationLatitudeValue: String? = null,
    val deviceLocationLongitudeValue: String? = null
)
