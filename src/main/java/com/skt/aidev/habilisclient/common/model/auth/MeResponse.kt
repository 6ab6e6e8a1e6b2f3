package com.skt.aidev.habilisclient.common.model.auth

/**
   * MeResponse
   */

data class MeResponse (

    val anonymous: Boolean?,

    val tid: String?,

    val userId: String?,

    val deviceId: String?

)
