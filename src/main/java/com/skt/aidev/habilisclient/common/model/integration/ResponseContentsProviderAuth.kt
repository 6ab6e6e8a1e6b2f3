package com.skt.aidev.habilisclient.common.model.integration

/**
 * Every field is nullable and defaults to null, so callers must handle any value being absent.
 */
data class ResponseContentsProviderAuth (
    val contentsProviderAuthenticationToken: String? = null,      // 콘텐츠 제공자 계정 인증 토큰을 저장하는 필드
    val contentsProviderCookieContents: String? = null,        // 콘텐츠 제공자 쿠키 내용을 저장하는 필드
    val contentsProviderSessionId: String? = null,             // 콘텐츠 제공자 세션 고유 값을 저장하는 필드
    val contentsProviderUserId: String? = null,                // 콘텐츠 제공자 계정 고유 값을 저장하는 필드
    val userAgent: String? = null                                // 콘텐츠 제공자로 대행할 단말 정보를 저장하는 필드
)
