/*
 * Wraps an optional array of Category entries, null unless one is given.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class MenuSvcs(
    val categories: Array<Category>? = null
)
