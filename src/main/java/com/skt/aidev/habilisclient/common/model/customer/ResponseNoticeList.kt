/*
 * Wraps an optional array of ResponseManual records; equals compares the array by reference.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseNoticeList (
    val content: Array<ResponseManual>? = null
)
