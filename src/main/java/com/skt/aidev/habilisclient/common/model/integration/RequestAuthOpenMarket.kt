package com.skt.aidev.habilisclient.common.model.integration

/**
 * reqBody 핸드폰 인증 후 오픈마켓 계정으로 자동로그인
 *
 */
data class RequestAuthOpenMarket(

    /** 인증토큰 */
    val authTokenKey: String,
)
