/*
 * Pairs an artist id with its name; both are nullable and default to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class Artist (
    val artistId: String? = null,
    val artistName: String? = null
)
