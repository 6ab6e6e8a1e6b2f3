package com.skt.aidev.habilisclient.common.model.auth

import com.google.gson.annotations.SerializedName

/**
 * The OAuth token the migration endpoint issues for this device under the current client; the app
 * stores it as its credentials.
 */
data class ResponseDeviceAccessToken(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("expires_in") val expiresIn: Long,
    @SerializedName("token_type") val tokenType: String,
)
