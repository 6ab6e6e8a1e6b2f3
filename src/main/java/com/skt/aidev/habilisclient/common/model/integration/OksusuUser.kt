/*
 * Pairs an id with muserNum; both are optional strings defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class OksusuUser(
    val id: String? = null,
    val muserNum: String? = null,
)
