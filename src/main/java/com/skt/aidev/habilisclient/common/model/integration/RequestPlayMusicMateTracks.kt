package com.skt.aidev.habilisclient.common.model.integration

/**
 * Both fields default to null; tracks stays raw JSON, unchecked here.
 */
data class RequestPlayMusicMateTracks (
    /**
     * 대상 장치 ID
     */
    val targetDeviceId: String? = null,

    /**
     * 트랙 정보 목록
     */
    val tracks: JsonNode? = null,
)
