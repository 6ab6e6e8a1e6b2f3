package com.skt.aidev.habilisclient.common.model.integration

/**
 * 오픈마켓 주문 내역 상세 data 클래스
 *
 * @property orderDetail 주문 내역 상세 리스트
 * @property resultCode 결과 코드
 * @property resultMessage 결과 메시지
 * @property totalCount 총개수
 */
data class OpenMarketOrderDetail(
    val orderDetail: Array<OpenMarketOrder>? = null,
    val resultCode: String? = null,             // 결과 코드
    val resultMessage: String? = null,          // 결과 메시지
    val totalCount: String? = null,             // 총개수
)
