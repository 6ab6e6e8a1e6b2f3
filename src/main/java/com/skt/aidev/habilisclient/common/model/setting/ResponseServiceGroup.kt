/*
 * Pairs a ServiceGroup with its ServiceInfo array; both may be null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseServiceGroup(
    val serviceGroup: ServiceGroup? = null,
    val services: Array<ServiceInfo>? = null
)
