/*
 * Describes one unit entry: a nullable Long quantity plus a unit code and name.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseCjoOrderUnitItem (
    val quantity: Long? = null,
    val unitCode: String? = null,
    val unitName: String? = null
)
