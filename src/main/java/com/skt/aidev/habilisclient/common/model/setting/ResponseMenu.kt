/*
 * Unlike its neighbours, all three properties are required and non-null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseMenu(val favoriteMenus: Array<ResponseFavoriteMenu>,
                        val plays: Array<PlayCategory>,
                        val service: MenuSvcs)
