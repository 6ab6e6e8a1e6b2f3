package com.skt.aidev.habilisclient.common.model.integration

/**
 * reqBody 오디오북 멈춤요청
 *
 */
data class RequestAudienStop(

    /**
     * 사용 채널
     *
     * 단말: "CH0NGDVC", 안드로이드 앱: "CH0NGAND", IOS 앱: "CH0NGIOS"
     */
    val channel: Channel,

    /** deviceId */
    val deviceId: String,

    /** 시간 */
    val timeSec: Int,
) {
    /**
     * 사용 채널
     *
     */
    enum class Channel(val value: String) {

        /** 단말 */
        CH0NGDVC("CH0NGDVC"),

        /** 안드로이드 앱 */
        CH0NGAND("CH0NGAND"),

        /** IOS 앱 */
        CH0NGIOS("CH0NGIOS")
    }
}
