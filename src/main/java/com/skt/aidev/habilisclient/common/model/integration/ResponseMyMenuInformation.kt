package com.skt.aidev.habilisclient.common.model.integration

/**
 * Because myMenuList is an Array, equals and hashCode use its reference.
 */
data class ResponseMyMenuInformation(
    val myMenuId: String? = null,                 // 나만의메뉴 아이디
    val myMenuList: Array<MyMenu>? = null,        // 메뉴리스트
    val myMenuTypeCode: String? = null,           // 메뉴 타입 코드
)
