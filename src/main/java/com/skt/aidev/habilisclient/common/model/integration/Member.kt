/*
 * Carries a member's adult flag, msrl and nickname, each optional and null by default.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class Member(
    val adult_yn: Boolean? = null,
    val msrl: Int? = null,
    val nickname: String? = null,
)
