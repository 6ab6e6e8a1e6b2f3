package com.skt.aidev.habilisclient.common.model.integration

/**
 * 오픈마켓 결제 상품 정보 data 클래스
 *
 * @property dlvPrc 배송비
 * @property prdCateType 상품유형
 * @property prdNm 상품명
 * @property prdNo 상품번호
 * @property qty 수량
 * @property selPrc 판매가격
 * @property stockNo 거래처 상품번호
 */
data class OpenMarketOrderProductInfo(
    val dlvPrc: Long,                           // 배송비
    val prdCateType: String,                    // 상품유형
    val prdNm: String,                          // 상품명
    val prdNo: String,                          // 상품번호
    val qty: Int,                               // 수량
    val selPrc: Int,                            // 판매가격
    val stockNo: String                         // 거래처 상품번호
)
