/*
 * Bundles game entries with image and quiz data; only lastModifiedAt may be absent.
 */
package com.skt.aidev.habilisclient.common.model.notification

data class ResponseGameList(
    val games: Array<ResponseGame>,
    val imgData: ResponseGamesImgData,
    val quizData: ResponseGamesQuizData,
    val lastModifiedAt: String? = null,
)
