package com.skt.aidev.habilisclient.common.model.integration

/**
 * reqBody 연동 계정 연결 번호 가져오기
 *
 */
data class RequestBtv(

    /** 인증번호 */
    val setupAuthenticationNumber: String,
)
