package com.skt.aidev.habilisclient.common.model.setting

/**
 * The availability flag is nullable, so null stays distinct from false.
 */
data class ResponsePutLightGeneralSettings(
    val lightGeneralSettingAvailable: Boolean? = null,    // nullable이기 때문에 기본값 설정해줌.
    val lightGeneralSettings: LightGeneralSettings? = null,
    val synchronizeId: String? = null,          // 동기화 아이디
    val synchronizeUrl: String? = null,         // 동기화 url
)
