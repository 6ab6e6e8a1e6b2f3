/*
 * Wraps a nullable array of services, compared by array reference.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseGetServiceGuideServices(
    val serviceList: Array<Service>? = null
)
