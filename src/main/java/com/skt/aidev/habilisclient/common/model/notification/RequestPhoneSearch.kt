/*
 * Wraps one optional phone type code string, which is null when omitted.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class RequestPhoneSearch(
    val phoneTypeCode: String? = null,
)
