/*
 * Carries one optional session token, which is null when no value is supplied.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseMusicMateAuth (

    val sessionToken: String? = null

)
