/*
 * Token request body in which every field is nullable and defaults to null, so callers set only
 * what they have; additional holds arbitrary JSON as a Jackson JsonNode.
 */
package com.skt.aidev.habilisclient.common.model.auth

import com.fasterxml.jackson.databind.JsonNode

data class RequestToken (
    val additional: JsonNode? = null,
    val appKey: String? = null,
    val appPhase: String? = null,
    val deviceId: String? = null,
    val deviceTypeCode: String? = null,
    val deviceTypeId: String? = null,
    val iwfDeviceTypeCode: String? = null,
    val iwfMobileOsCd: String? = null,
    val serviceId: String? = null,
    val uniqueId: String? = null,
    val userId: String? = null,
    val voipAppKey: String? = null
)
