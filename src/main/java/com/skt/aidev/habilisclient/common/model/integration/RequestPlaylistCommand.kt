package com.skt.aidev.habilisclient.common.model.integration

/**
 * 개인화 플레이리스트 명령
 */
data class RequestPlaylistCommand (
    /**
    CP Type.
     **/
    val playlistCpType: String,

    /**
     * Playlist 상태.
     */
    val playlistStatus: String,
)
