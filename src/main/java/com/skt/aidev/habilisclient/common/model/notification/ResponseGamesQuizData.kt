/*
 * Carries an optional download URL for game quiz data.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class ResponseGamesQuizData(
    val downloadUrl: String? = null
)
