/*
 * One page of themes with its paging state; every field defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseMusicMateThemeList (
    val currentPage: Int? = null,
    val hasMorePages: Boolean? = null,
    val numOfTotalThemes: Int? = null,
    val themes: Array<ResponseMusicMateTheme>? = null

)
