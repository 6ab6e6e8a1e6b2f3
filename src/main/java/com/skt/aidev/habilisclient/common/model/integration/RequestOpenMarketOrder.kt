package com.skt.aidev.habilisclient.common.model.integration

/**
 * equals and hashCode compare orderProductInfo by array identity, not by contents.
 */
data class RequestOpenMarketOrder (
    /**
     * 주문 상품 정보 목록
     */
    val orderProductInfo: Array<OpenMarketOrderProductInfo>,

    /**
     * 주문 형태
     */
    val orderType: String,

    /**
     * 대상 디바이스 ID
     */
    val deviceId: String? = null,
)
