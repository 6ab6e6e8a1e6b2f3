package com.skt.aidev.habilisclient.common.model.setting

/**
 * 장치 연결 WiFi SSID/PW 설정 정보
 */
data class RequestDeviceSsid (
    val deviceId: String? = null,
    val ssid: String? = null,
    val ssidPw: String? = null
)
