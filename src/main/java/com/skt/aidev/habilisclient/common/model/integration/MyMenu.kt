/*
 * Holds one saved menu entry's product, dough, size and ordering details; every property is
 * nullable and defaults to null, so an instance can be built from partial data.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class MyMenu(
    val defaultAmount: Long? = null,
    val doughName: String? = null,
    val doughType: String? = null,
    val myMenuId: String? = null,
    val myMenuOrderNumber: Long? = null,
    val orderSequence: Int? = null,
    val productCount: Int? = null,
    val productDesc: String? = null,
    val productId: String? = null,
    val productImgUrl: String? = null,
    val productName: String? = null,
    val sizeName: String? = null,
    val sizeType: String? = null,
    val subCode: String? = null,
)
