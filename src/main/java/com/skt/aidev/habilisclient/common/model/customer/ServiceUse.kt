/*
 * Pairs a titled usage text with its own id and the id of its service.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ServiceUse(
    val content : String?= null,
    val serviceId : String?= null,
    val serviceUseId : String?= null,
    val useTitle : String?= null
)
