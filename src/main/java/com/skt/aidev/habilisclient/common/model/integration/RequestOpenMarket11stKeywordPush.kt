package com.skt.aidev.habilisclient.common.model.integration

/**
 * 11번가 푸시 설정 변경
 */
data class RequestOpenMarket11stKeywordPush (
    /**
     * 11번가 푸시 키워드
     */
    val keyword: String? = null,

    /**
     * 11번가 푸시 링크 URL
     */
    val linkUrl : String? = null,

    )
