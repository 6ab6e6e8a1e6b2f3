/*
 * Describes one play card; a null newPlay means the flag is unknown, as distinct from false.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponsePlayHomeCard(
    val categoryName: String? = null,
    val companyName: String? = null,
    val deepLinkUrl: String? = null,
    val imageUrl: String? = null,
    val newPlay: Boolean? = null,
    val serviceName: String? = null,
    val supportAppVersion: String? = null
)
