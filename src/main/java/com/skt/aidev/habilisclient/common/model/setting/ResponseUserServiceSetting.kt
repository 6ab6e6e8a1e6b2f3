package com.skt.aidev.habilisclient.common.model.setting

/**
 * 선호하는 서비스 설정 응답 정보
 * @param settings   `Array<ResponseServiceSetting>?` 설정 목록
 * */
data class ResponseUserServiceSetting(
    val settings: Array<ResponseServiceSetting>? = null
)
