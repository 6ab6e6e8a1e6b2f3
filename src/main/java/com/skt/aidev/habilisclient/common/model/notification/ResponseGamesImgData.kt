/*
 * Carries an optional download URL for game image data.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class ResponseGamesImgData(
    val downloadUrl: String? = null
)
