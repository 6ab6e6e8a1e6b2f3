package com.skt.aidev.habilisclient.common.model.setting

/**
 * 단일 발화 정보
 * @param sentence  String? 발화 문장
 * */
data class ResponseUtterance(
    val sentence: String? = null
)
