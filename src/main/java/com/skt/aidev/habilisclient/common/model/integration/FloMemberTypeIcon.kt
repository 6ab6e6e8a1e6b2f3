/*
 * Pairs an icon URL with a member type; the string value of each MemberType constant equals its
 * name.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class FloMemberTypeIcon (
    val iconUrl : String? = null,
    val memberType : MemberType? = null
) {
    enum class MemberType(val value: String) {
        IDM("IDM"),
        MDN("MDN"),
        TID("TID"),
        NAVER("NAVER"),
        KAKAO("KAKAO")
    }
}
