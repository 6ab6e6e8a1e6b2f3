/*
 * Wraps a nullable DominoMenu array; data-class equality compares that array by reference, not by
 * contents.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseDominoMenu(
    val dominoMenuList: Array<DominoMenu>? = null
)
