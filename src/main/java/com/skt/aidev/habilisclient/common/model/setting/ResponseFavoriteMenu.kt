/*
 * One favorite menu entry; every field is nullable, defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseFavoriteMenu(
    val deepLinkUrl: String?=null,
    val imageUrl: String?=null,
    val menuId: String?=null,
    val name: String?=null,
    val supportAppVersion: String?=null,
    val type: Type?=null,
) {
    /**
     * Each constant's value equals its own name.
     */
    enum class Type(val value: String) {
        SERVICE("SERVICE"),
        PLAY("PLAY")
    }
}
