/*
 * Groups nullable store fields, including an array of goods codes, all defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class DeliveryUserStore(
    val contentsProviderStoreCode: String? = null,
    val goodsCodes: Array<String>? = null,
    val storeName: String? = null,
    val storePhoneNumber: String? = null
)
