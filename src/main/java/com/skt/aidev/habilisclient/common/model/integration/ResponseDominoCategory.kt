/*
 * Wraps a nullable DominoCategory array; data-class equality compares that array by reference, not
 * by contents.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseDominoCategory(
    val dominoCategoryList: Array<DominoCategory>? = null
)
