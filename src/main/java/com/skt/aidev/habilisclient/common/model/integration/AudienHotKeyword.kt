/*
 * Holds one keyword string with its displayNo, both nullable and defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class AudienHotKeyword (

    val displayNo: Int? = null,
    val keyword: String? = null
)
