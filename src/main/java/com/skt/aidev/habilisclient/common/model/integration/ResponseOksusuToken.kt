/*
 * Token response where the four leading fields are required and the last two are nullable.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseOksusuToken (
    val accessToken: String,
    val hasVoucher: Boolean,
    val oksusuUserId: String,
    val specialOffer: Boolean,
    val muserNum: String? = null,
    val voucher: ResponseOksusuVoucher? = null
)
