package com.skt.aidev.habilisclient.common.model.integration

/**
 * reqBody 로그인 시 인증토큰 발급
 *
 */
data class RequestAuthToken(

    /** 계정유형 */
    val accountType: String? = null,

    /** 로그인 아이디 */
    val id: String? = null,

    /** 통신사 인증토큰 */
    val userCertTknVal: String? = null,
)
