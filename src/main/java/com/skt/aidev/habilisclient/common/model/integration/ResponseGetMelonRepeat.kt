/*
 * Wraps one nullable repeat string, which stays null unless supplied.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseGetMelonRepeat(
    val repeat: String? = null
)
