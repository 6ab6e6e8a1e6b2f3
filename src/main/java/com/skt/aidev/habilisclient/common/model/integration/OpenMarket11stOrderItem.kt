package com.skt.aidev.habilisclient.common.model.integration

/**
 * 상품
 *
 * @property ordNo 주문번호
 * @property ordNm 수령자_배송지명
 * @property rcvrAddr 수령자_배송지 기본 주소
 * @property rcvrTlphn 수령자_배송지 전화번호
 * @property rcvrPrtblNo 수령자 휴대폰번호
 * @property dlvCst 배송비
 * @property ordPrdSeq 상품 순변
 * @property prdImgUrl 판매자 상품 이미지 URL(100pixel)
 * @property prdNo 상품번호
 * @property prdNm 상품명
 * @property selPrc 판매가
 * @property couponDscAmt 쿠폰할인가
 * @property mileageDscAmt 스토어할인가
 * @property ordQty 주문수량
 * @property stlNm 옵션명
 * @property maktPrc 상품가
 * @property sktPointDscAmt SKT 포인트
 * @property bookCtgrYn 도서상품 공제구분
 * @property ordDt 주문 생성 일시
 * @property ordPrdStat 상품상태
 * @property ordPrdStatColor 상품 상태 변경 컬러 코드
 * @property ordPrdStatNm 상품 상태 코드명
 * @property sendAfPredtnEndDt 배송예정일
 */
data class OpenMarket11stOrderItem(
        val bookCtgrYn: String? = null,
        val couponDscAmt: String? = null,
        val dlvCst: String? = null,
        val maktPrc: String? = null,
        val mileageDscAmt: String? = null,
        val ordDt: String? = null,
        val ordNm: String? = null,
        val ordNo: String? = null,
        val ordPrdSeq: String? = null,
        val ordPrdStat: String? = null,
        val ordPrdStatColor: String? = null,
        val ordPrdStatNm: String? = null,
        val ordQty: String? = null,
        val prdImgUrl: String? = null,
        val prdNm: String? = null,
        val prdNo: String? = null,
        val rcvrAddr: String? = null,
        val rcvrPrtblNo: String? = null,
        val rcvrTlphn: String? = null,
        val selPrc: String? = null,
        val sendAfPredtnEndDt: String? = null,
        val sktPointDscAmt: String? = null,
        val stlNm: String? = null,
        val xSite: String? = null,
        val xsite: String? = null,
        val xsiteSpace: String? = null
)
