package com.skt.aidev.habilisclient.common.model.integration

/**
 * 오픈마켓 상품 및 상태 data 클래스
 *
 * @property ordDt 주문일자
 * @property prdImgUrl 상품 이미지 URL
 * @property prdNm 상품명
 * @property selPrc 판매가격
 * @property ordQty 주문수량
 * @property mileageDscAmt T백 할인금액
 * @property sktPointDscAmt T포인트 할인금액
 * @property couponDscAmt 쿠폰 할인금액
 * @property rcvrTlphn 수취인 전화번호
 */
data class OpenMarketOrder(
    val bookCtgrYn: String? = null,             // 도서카테고리 여부 : Y, N
    val couponDscAmt: String? = null,           // 쿠폰 할인금액
    val maktPrc: String? = null,                // 정가
    val mileageDscAmt: String? = null,          // T백 할인금액
    val ordDt: String? = null,                  // 주문일자
    val ordNm: String? = null,                  // 주문자 명 (주문내역 상세)
    val ordNo: String? = null,                  // 주문번호
    val ordPrdSeq: String? = null,              // 주문순번
    val ordPrdStat: String? = null,             // 주문상태
    val ordPrdStatNm: String? = null,           // 주문 상태명
    val ordQty: String? = null,                 // 주문수량
    val prdImgUrl: String? = null,              // 상품이미지 경로
    val prdNm: String? = null,                  // 상품명
    val prdNo: String? = null,                  // 상품 번호
    val rcvrAddr: String? = null,               // 주소 (주문내역 상세)
	val rcvrPrtblNo: String? = null,            // 수취인 휴대전화 (주문내역 상세)
    val rcvrTlphn: String? = null,              // 수취인 전화번호
    val selPrc: String? = null,                 // 판매가격
    val sktPointDscAmt: String? = null,         // T포인트 할인금액
    val stlNm: String? = null                   // 결제 수단 방식
)
