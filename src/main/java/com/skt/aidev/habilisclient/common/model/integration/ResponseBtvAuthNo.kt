/*
 * Wraps one optional authorization number string that defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseBtvAuthNo (
    val authNo: String? = null
)
