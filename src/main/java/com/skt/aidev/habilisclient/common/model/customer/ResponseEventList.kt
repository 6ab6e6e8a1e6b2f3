/*
 * Wraps a nullable array of events; equals compares the array by reference.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseEventList(
    val content: Array<ResponseEvent>? = null
)
