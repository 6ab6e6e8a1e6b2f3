/*
 * Holds one untyped list field, so callers must cast it before use.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseInquireTypeCode (
    val inquireTypeCodeList : Any? = null,
)
