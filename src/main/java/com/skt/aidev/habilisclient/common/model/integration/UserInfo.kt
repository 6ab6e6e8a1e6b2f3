package com.skt.aidev.habilisclient.common.model.integration

/**
 * Both parts are optional and default to null, so callers must handle a missing pass or
 * membership.
 */
data class UserInfo (

    /**
     * 이용권 정보
     */
    val billing: PassInfo? = null,
    /**
     * 멤버십 정보
     */
    val member: Member? = null
)
