/*
 * Immutable data class holding an optional artist id and name, both defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class Artist (

    val artistId: String? = null,
    val artistName: String? = null,

)
