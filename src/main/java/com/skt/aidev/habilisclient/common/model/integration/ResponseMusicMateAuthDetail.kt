/*
 * Holds account details: four fields must always be given, while memberType and userId default to
 * null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseMusicMateAuthDetail (

    val ciVal: String,
    val musicmateId: String,
    val musicmateMemberNo: Int,
    val realNameClassyfyCode: String,
    val memberType: MemberType? = null,
    val userId: String? = null

){
    /**
     * Each constant's value string matches the constant's own name.
     */
    enum class MemberType (val value: String) {
         IDM("IDM"), MDN("MDN"),TID("TID"),NAVER("NAVER"),KAKAO("KAKAO");

    }



}
