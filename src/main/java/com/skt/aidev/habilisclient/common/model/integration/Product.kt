/*
 * Holds a goods name and two end dates, one String, one Long.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class Product(
    val goods_display_end_dt: String? = null,
    val goods_end_dt: Long? = null,
    val goods_name: String? = null,
)
