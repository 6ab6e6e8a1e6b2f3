/*
 * Wraps one nullable shuffle string, which stays null unless supplied.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseGetMelonShuffle(
    val shuffle: String? = null
)
