/*
 * Holds an optional array of FavoriteMenuItem entries, null by default.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class RequestFavoriteMenu (
    val items: Array<FavoriteMenuItem>? = null
)
