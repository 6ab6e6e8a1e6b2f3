/*
 * Identifies a device by its id and type codes, together with its auth token; every field is
 * nullable.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class TargetDevice(
    val authToken: String? = null,
    val id: String? = null,
    val iwfTypeCode: String? = null,
    val typeCode: String? = null,
    val typeId: String? = null
)
