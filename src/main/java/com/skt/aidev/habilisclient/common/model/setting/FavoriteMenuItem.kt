/*
 * Menu item reference; each Type constant's value string matches its name.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class FavoriteMenuItem(
    val menuId: String? = null,
    val type: Type? = null
) {
    enum class Type(val value: String) {
        SERVICE("SERVICE"),
        PLAY("PLAY")
    }
}
