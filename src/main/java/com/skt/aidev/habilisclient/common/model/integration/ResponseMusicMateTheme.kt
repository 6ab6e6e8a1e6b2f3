/*
 * Groups channels under a theme id, title and subtitle; every field defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseMusicMateTheme (

    val channels: Array<ResponseMusicMateChannel>? = null,
    val themeId: Int? = null,
    val themeSubtitle: String? = null,
    val themeTitle: String? = null,


    ){



}
