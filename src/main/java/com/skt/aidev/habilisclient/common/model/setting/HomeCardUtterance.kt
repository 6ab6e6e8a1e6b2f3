/*
 * Immutable value of title, id and order number, each optional and null by default.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class HomeCardUtterance(
    val title: String? = null,
    val utteranceId: String? = null,
    val utteranceOrder: Int? = null
)
