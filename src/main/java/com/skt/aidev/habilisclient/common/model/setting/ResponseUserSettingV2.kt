package com.skt.aidev.habilisclient.common.model.setting

/**
 * 사용자 설정 정보 (결제 제휴사)
 * */
data class ResponseUserSettingV2(
    val bankName: String? = null
)
