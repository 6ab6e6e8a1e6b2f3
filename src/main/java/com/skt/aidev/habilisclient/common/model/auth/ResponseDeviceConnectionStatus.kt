package com.skt.aidev.habilisclient.common.model.auth

/**
 * 기기 접속 상태 응답 정보
 * @property deviceId String
 * @property status Status
 * @property deviceToken String
 */
data class ResponseDeviceConnectionStatus(
    val deviceId: String,
    val status: Status,
    val deviceToken: String? = null
) {
    /**
     * Each value equals its constant name, so either gives the same string.
     */
    enum class Status(val value: String) {
        NORMAL("NORMAL"),
        UNKNOWN("UNKNOWN")
    }
}
