/*
 * Immutable holder for one login flag, carried as a String rather than a Boolean.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseTidLoggedIn(
    val tidLoginYesno: String
)
