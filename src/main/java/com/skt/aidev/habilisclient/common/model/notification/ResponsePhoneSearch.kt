/*
 * Wraps a single nullable phone type code string, which is null by default.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class ResponsePhoneSearch(
    val phoneTypeCode: String? = null
)
