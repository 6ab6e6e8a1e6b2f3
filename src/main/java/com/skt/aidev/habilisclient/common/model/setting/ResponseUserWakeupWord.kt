package com.skt.aidev.habilisclient.common.model.setting

/**
 * 사용자 호출어 정보
 *
 * @param applicationTypeCode     `String?`  대상 어플리케이션 타입 정보
 * @param applicationVersionNumber `String?` 호출어 사용가능 버전 정보
 * @param multiDeviceYesno         멀티 디바이스 여부
 * @param wakeupName               호출어의 이름
 * @param wakeupWord               `wakeup` (실제 호출어)
 * */
data class ResponseUserWakeupWord(
    val applicationTypeCode: String? = null,
    val applicationVersionNumber: String? = null,
    val multiDeviceYesno: String? = null,
    val wakeupName: String? = null,
    val wakeupWord: String? = null
)
