package com.skt.aidev.habilisclient.common.model.auth

/**
 * 디바이스 소유자 응답 정보
 * @property deviceId String
 * @property memberId String
 * @property userId String
 * @property userMemberType String
 */
data class ResponseDeviceOwner(
    val deviceId: String? = null,
    val memberId: String? = null,
    val userId: String? = null,
    val userMemberType: String? = null

)
