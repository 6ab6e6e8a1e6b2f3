package com.skt.aidev.habilisclient.common.model.integration

/**
 * 응답데이터 > 누구오디언 북마크 정보
 * @param markCnt 북마크 총 개수
 * @param markId 북마크 ID
 * @param workEndDate 처리 종료일시
 * @param workStartDate 처리 시작일시
 */
data class ResponseNuguAudienBookMark(
    val markCnt: Int? = null,
    val markId: Int? = null,
    val workEndDate: String? = null,
    val workStartDate: String? = null
)
