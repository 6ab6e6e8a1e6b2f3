package com.skt.aidev.habilisclient.common.model.auth

/**
 * @property userExternalIdYesno String
 */
data class ResponseExternalUserDuplication (
    val userExternalIdYesno :String? = null
)
