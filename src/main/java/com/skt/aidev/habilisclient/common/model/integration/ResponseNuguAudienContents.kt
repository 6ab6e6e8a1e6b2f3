package com.skt.aidev.habilisclient.common.model.integration

/**
 * 응답데이터 > 누구오디언 리스트 조회
 * @param cntPerPg 페이지 당 표출 개수
 * @param pdList 컨텐츠 정보 리스트
 * @param pgNo 요청한 페이지 번호
 * @param totalCnt 전체 컨텐츠 개수
 * @param totalPg 전체 페이지 개수
 */
data class ResponseNuguAudienContents(
    val cntPerPg: Int? = null,
    val pdList: Array<AudienContent>? = null,
    val pgNo: Int? = null,
    val totalCnt: Int? = null,
    val totalPg: Int? = null,
    val workEndDate: String? = null,
    val workStartDate: String? = null
)
