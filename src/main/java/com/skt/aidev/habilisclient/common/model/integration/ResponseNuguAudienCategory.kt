package com.skt.aidev.habilisclient.common.model.integration

/**
 * 응답데이터 > 누구오디언 카테고리 조회
 * @param categoryList 카테고리 정보 리스트
 * @param upperCatId 상위 카테고리 ID
 * @param workEndDate 처리 종료일시
 * @param workStartDate 처리 시작일시
 */
data class ResponseNuguAudienCategory(
    val categoryList: Array<AudienCategory>? = null,
    val upperCatId: String? = null,
    val workEndDate: String? = null,
    val workStartDate: String? = null
)
