/*
 * Holds the four required strings sent to register a user together with a device.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class RequestRegisterUserAndDevice(
    val deviceTypeCode: String,
    val idToken: String,
    val stateId: String,
    val tid: String,
) {
    /**
     * Combines the fields in declaration order, multiplying by 31 before each addition.
     */
    override fun hashCode(): Int {
        var result = deviceTypeCode.hashCode()
        result = 31 * result + idToken.hashCode()
        result = 31 * result + stateId.hashCode()
        result = 31 * result + tid.hashCode()
        return result
    }
}
