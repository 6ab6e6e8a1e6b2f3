/*
 * Holds one menu product with its price, text and image fields and its dough and size options;
 * every field defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class DominoMenu (
    val doughTypes : Array<CodeValue>? = null,
    val price : Long? = null,
    val productDesc : String? = null,
    val productId : String? = null,
    val productImgUrl : String? = null,
    val productName : String? = null,
    val sizeTypes : Array<CodeValue>? = null
)
