package com.skt.aidev.habilisclient.common.model.setting

/**
 * 사용자 설정 응답 정보
 * @param accountSetting `UserAccountSetting?` 사용자 계정/결재 설정 정보
 * @param simpleSetting  `UserSimpleSetting?`  사용자 간략 설정 정보
 * */
data class ResponseUserSetting(
    val accountSetting: UserAccountSetting? = null,
    val simpleSetting:UserSimpleSetting? = null
)
