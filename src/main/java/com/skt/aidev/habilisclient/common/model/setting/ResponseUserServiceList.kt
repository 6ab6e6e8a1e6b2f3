package com.skt.aidev.habilisclient.common.model.setting

/**
 * 선호하는 서비스 목록 응답 정보
 * @param serviceGroupTypeCode `String?`       서비스 그룹 타입 코드
 * @param services             `Array<ResponseUserDeviceDefaultService>?` 서비스 목록
 * */
data class ResponseUserServiceList(
    val serviceGroupTypeCode:String? = null,
    val services: Array<ResponseUserDeviceDefaultService>? = null
)
