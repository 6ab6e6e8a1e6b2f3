/*
 * Bundles one device event request; domain_types and request_type default to null, and the nested
 * enums fix which flow and request codes it can hold.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class DeviceEvent(
    val access_token: String,
    val client_status: JsonNode,
    val client_version: String,
    val event: JsonNode,
    val flow_code: FlowCode,
    val multi_modal_count: Long,
    val request_id: String,
    val domain_types: String? = null,
    val request_type: RequestType? = null
) {
    /**
     * Each constant's value string equals its own name, so PIF01.value is "PIF01".
     */
    enum class FlowCode(val value: String) {
        PIF01("PIF01");
    }

    enum class RequestType(val value: String) {
        S("S"),
        M("M");
    }
}
