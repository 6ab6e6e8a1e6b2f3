/*
 * Immutable service record with group type code, id, title and type code, all nullable.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ServiceInfo(
    val serviceGroupTypeCode: String? = null,
    val serviceId: String? = null,
    val serviceTitle: String? = null,
    val serviceTypeCode: String? = null
)
