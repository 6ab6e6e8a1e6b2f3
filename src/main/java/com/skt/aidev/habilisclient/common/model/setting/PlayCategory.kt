/*
 * Pairs a category's id, name and order with an optional array of PlayItem entries; every field
 * may be null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class PlayCategory(
    val id: Int? = null,
    val name: String? = null,
    val order: Int? = null,
    val plays: Array<PlayItem>? = null
)
