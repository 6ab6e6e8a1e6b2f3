package com.skt.aidev.habilisclient.common.model.integration

/**
 * 11번가 API 결과 아이템
 */
data class OpenMarket11stResponseReOrderItemList(
    val document: Array<OpenMarket11stReOrderItem>? = null,
    val exception: String?                          = null,
    val resultCode: String?                         = null,
    val searchUrl: String?                          = null,
    val totalCount: String?                         = null
)
