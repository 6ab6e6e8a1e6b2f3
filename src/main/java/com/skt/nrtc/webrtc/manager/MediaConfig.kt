package com.skt.nrtc.webrtc.manager

/**
 * Engine의 Media 상태정보를 가지고 있는 클래스
 *
 */
object MediaConfig {
    //미디어 코덱 설정 여부가 필요하다면 사용
    var setDefault = false

    //PTime
    var voiceQoSPTime = 60

    //Jitter Buffer Preset
    var voiceQoSJBMPreset = 0

    //Video Codec
    var videoCodecList: ArrayList<String> = arrayListOf()

    //Voice Codec
    var voiceCodecList: ArrayList<String> = arrayListOf()

    //reinvite 시 timeout
    var timeoutForReInviteSec = 3

    // 전화 끊는 행위를 했을 때 timeout
    var timeoutForCallCloseSec = 20

    /**
     * Shared singleton lists: changing them affects every reader in the process.
     */
    var supplementaryList: ArrayList<String> = arrayListOf<String>()

    var rtpURLList: ArrayList<String> = arrayListOf<String>()

    // dtls
    var dtls = true

    // ncbURL
    var ncbURL = ""

}
