package com.skt.aidev.habilisclient.common.model.integration

/**
 * Request google server별 일정 data class
 *
 * @property contentsProviderSessionId 컨텐츠 제공자 세션 ID
 * @property contentsProviderUserId 컨텐츠 제공자 사용자 ID
 * @property oAuthReturnUrl OAuth 처리 후 반환 URL
 * @property refreshToken 사용자의 refresh token
 */
data class RequestGoogleCalendar(
    val contentsProviderSessionId: String? = null,
    val contentsProviderUserId: String? = null,
    val oAuthReturnUrl: String? = null,
    val refreshToken: String? = null
)
