/*
 * Immutable store record; generated equals compares goodsCodes by array reference, not contents.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class DeliveryUserStore(
    val contentsProviderStoreCode: String? = null,
    val goodsCodes: Array<String>? = null,
    val storeName: String? = null,
    val storePhoneNumber: String? = null
) {

}
