/*
 * Member ID and password for login; both default to null, so either may be omitted.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestMusicMateLogin(
    val musicMateMemberId: String? = null,
    val musicMateMemberPassword: String? = null,
)
