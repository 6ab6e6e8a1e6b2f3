package com.skt.aidev.habilisclient.common.model.setting

// 사용자 기기 설정 변경 request model
data class RequestPutUserDevice(
    val deviceId: String? = null,
    val deviceNickName: String? = null,
    val deviceTypeCode: String? = null,
    val userExternalId: String? = null
)
