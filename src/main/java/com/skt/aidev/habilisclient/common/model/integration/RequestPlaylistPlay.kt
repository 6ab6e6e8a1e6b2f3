package com.skt.aidev.habilisclient.common.model.integration

/**
 * 개인화 플레이리스트 재생 요청
 */
data class RequestPlaylistPlay (
    /**
    CP Type.
     **/
    val playlistCpType: String,


    /**
     * 곡 ID.
     */
    val songId: String,

    /**
     * 곡 ID 목록.
     */
    val songIds: Array<SongId>,

    /**
     * 서브 곡 ID.
     */
    val songSubId: String,
)
