package com.skt.aidev.habilisclient.common.model.setting

/**
 * 서비스별 설정된 주소 설정 정보
 * @param serviceSupportVersion  서비스 지원 버전
 * @param serviceTitle           서비스 제목
 * @param serviceTypeCode        대상 서비스 타입
 * @param userAddress            주소 정보
 * */
data class ResponseUserServiceAddress(
    val serviceSupportVersion: String? = null,
    val serviceTitle: String? = null,
    val serviceTypeCode: String? = null,
    val userAddress: ResponseUserAddress? = null
)
