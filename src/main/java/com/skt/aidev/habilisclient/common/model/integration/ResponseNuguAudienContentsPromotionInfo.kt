/*
 * Carries one nullable freeYn string, which defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseNuguAudienContentsPromotionInfo(
    val freeYn: String? = null
)
