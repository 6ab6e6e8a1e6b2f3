package com.skt.aidev.habilisclient.common.model.integration

/**
 * 오수수 정보 LoginType 및 사용자 정보용
 */
data class UserOksusu (

    /**
     * Content Provider ID
     */
    val contentProviderId   : String? = null,
    /**
     * login type
     */
    val loginType: LoginType? = null,
    /**
     * 인증 token 정보
     */
    val oksusuToken         : OksusuToken? = null,
    /**
     * 사용자 정보
     */
    val oksusuUser          : OksusuUser? = null,
    /**
     * 이용권 정보
     */
    val oksusuVoucher       : OksusuVoucher? = null,
    /**
     * 사용자 ID
     */
    val userId              : String? = null,
    /**
     * Valid or not
     */
    val valid               : Boolean? = null
) {

    /**
     * Each login type carries its string value, which for ZEM equals the constant name. ZEM is the
     * only login type defined.
     */
    enum class LoginType (val value: String) {
        ZEM("ZEM"),
    }
}
