/*
 * Request body pairing a CP code with tracks to play; the menu ID may be omitted.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestPlayTracks (

    /**
     * CP코드
     */
    val cpCode: String,

    /**
     * 노래목록
     */
    val tracks: Array<RequestResponseMusicTrack>,

    /**
     * 메뉴 ID
     */
    val menuId: String? = null,
)
