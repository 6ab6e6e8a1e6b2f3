package com.skt.aidev.habilisclient.common.model.integration

/**
 * Request bank info data class
 *
 * @property bankCode 은행 코드
 * @property bankName 은행 명
 * @property ci CI
 * @property defaultYn 기본 계좌 여부
 * @property deviceId 디바이스 ID
 * @property modifierId 수정자 ID
 * @property userId 사용자 ID
 */
data class RequestFinanceBank(
    val bankCode: String? = null,
    val bankName: String? = null,
    val ci: String? = null,
    val defaultYn: String? = null,
    val deviceId: String? = null,
    val modifierId: String? = null,
    val userId: String? = null
)
