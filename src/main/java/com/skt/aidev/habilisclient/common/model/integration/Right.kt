/*
 * Groups three Boolean flags; each defaults to null, which stays distinct from false.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class Right(
    val mobile_only_yn: Boolean? = null,
    val nugu_service_yn: Boolean? = null,
    val streaming_yn: Boolean? = null
)
