/*
 * Holds call settings as mutable instance fields on top of ICallAPIConfig, while the companion
 * supplies JSON key names and composed default codec keys. Initializing the class also rewrites
 * the shared DefaultCallConfig.COTURNURL list. Its init block empties that list and then adds the
 * TURN entries chosen by getSDKServerType(). Every instance therefore sees one list, set once per
 * class initialization.
 */
package com.skt.nrtc.manager.common

class NUGUCallAPIConfig : ICallAPIConfig() {
    /**
     * Video encoder settings. Every constructor parameter is a private val, so the values can be
     * read only inside this class. The defaults give 1920 by 1080 at 30 fps, with a start bitrate
     * of 1500000 between 128000 and 20000000, and qos 0.
     */
    class CodecValue(
        private val width: Int = 1920,
        private val height: Int = 1080,
        private val fps: Int = 30,
        private val maxbps: Int = 20000000,
        private val startbps: Int = 1500000,
        private val minbps: Int = 128000,
        private val qos: Int = 0
    )

    companion object {
        /**
         * These private pieces serve only to build the config_*_default_codec_* keys below.
         */
        private const val config_prefix: String = "nrtc"
        private const val config_underscore: String = "_"

        const val jsonKey_devicetoken = "deviceToken"
        const val jsonKey_calltoken = "callToken"
        const val jsonKey_dtls = "dtls"
        const val jsonKey_timeoutFirst = "timeoutFirst"
        const val jsonKey_timeoutSecond = "timeoutSecond"
        const val jsonKey_voiceCodec = "voiceCodec"
        const val jsonKey_supplementary = "supplementary"
        const val jsonKey_videoCodec = "videoCodec"
        /**
         * The key names below match the CodecValue parameter names one for one, except resolution,
         * which has no field there.
         */
        const val jsonKey_videoCodecValue = "codecValue"
        const val jsonKey_videoCodecValue_width = "width"
        const val jsonKey_videoCodecValue_height = "height"
        const val jsonKey_videoCodecValue_fps = "fps"
        const val jsonKey_videoCodecValue_maxbps = "maxbps"
        const val jsonKey_videoCodecValue_startbps = "startbps"
        const val jsonKey_videoCodecValue_minbps = "minbps"
        const val jsonKey_videoCodecValue_qos = "qos"
        const val jsonKey_videoCodecValue_resolution = "resolution"
        const val jsonKey_rtpurl = "rtpUrl"
        /**
         * Keys are case-sensitive, and these two start with a capital letter, unlike the others.
         */
        const val jsonKey_voiceQoS = "VoiceQoS"
        const val jsonKey_videoQoS = "VideoQoS"
        const val jsonKey_networkPolicy = "networkPolicy"
        const val jsonKey_data = "data"
        const val jsonKey_ncbURL = "ncbUrl"

        /**
         * Built as prefix, underscore, key, underscore, codec. For example, nrtc + _ + videoCodec
         * + _ + H264 gives nrtc_videoCodec_H264, and the AMR-WB variant keeps its hyphen.
         */
        val config_video_default_codec_1 = config_prefix + config_underscore + jsonKey_videoCodec + config_underscore + "H264"
        val config_video_default_codec_2 = config_prefix + config_underscore + jsonKey_videoCodec + config_underscore + "VP8"
        val config_voice_default_codec_1 = config_prefix + config_underscore + jsonKey_voiceCodec + config_underscore + "AMR"
        val config_voice_default_codec_2 = config_prefix + config_underscore + jsonKey_voiceCodec + config_underscore + "AMR-WB"

        // TURN server list for the current server type
        init {
            // Clearing first leaves only the entries for the current server type and drops
            // anything the list held before.
            DefaultCallConfig.COTURNURL.let { turnList ->
                turnList.clear()

                // Each branch adds entries in pairs, an IPv4 form followed by a bracketed IPv6
                // form, all UDP on port 3478. STG adds four entries, PROD adds eight, and the
                // others add two.
                when (getSDKServerType()) {
                    ServerType.DEV -> {
                        turnList.add("turn:172.27.121.144:3478?transport=udp")
                        turnList.add("turn:[::ffff:ac1b:7990]:3478?transport=udp")
                    }
                    ServerType.DTG -> {
                        turnList.add("turn:172.27.8.142:3478?transport=udp")
                        turnList.add("turn:[::ffff:ac1b:88e]:3478?transport=udp")
                    }
                    ServerType.STG -> {
                        turnList.add("turn:203.0.113.76:3478?transport=udp")
                        turnList.add("turn:[::ffff:cb00:714c]:3478?transport=udp")
                        turnList.add("turn:203.0.113.77:3478?transport=udp")
                        turnList.add("turn:[::ffff:cb00:714d]:3478?transport=udp")
                    }
                    ServerType.RTG -> {
                        turnList.add("turn:203.0.113.18:3478?transport=udp")
                        turnList.add("turn:[::ffff:cb00:7112]:3478?transport=udp")
                    }
                    ServerType.PROD -> {
                        turnList.add("turn:203.0.113.14:3478?transport=udp")
                        turnList.add("turn:[::ffff:cb00:710e]:3478?transport=udp")
                        turnList.add("turn:203.0.113.15:3478?transport=udp")
                        turnList.add("turn:[::ffff:cb00:710f]:3478?transport=udp")
                        turnList.add("turn:203.0.113.16:3478?transport=udp")
                        turnList.add("turn:[::ffff:cb00:7110]:3478?transport=udp")
                        turnList.add("turn:203.0.113.17:3478?transport=udp")
                        turnList.add("turn:[::ffff:cb00:7111]:3478?transport=udp")
                    }
                    else -> {
                        turnList.add("turn:172.27.121.144:3478?transport=udp")
                        turnList.add("turn:[::ffff:ac1b:7990]:3478?transport=udp")
                    }
                }
            }
        }
    }

    var videoCodecList = arrayListOf<String>()
    var voiceCodecList = arrayListOf<String>()

    var voiceQoSJBMPreset = 0

    var voiceQosPTime: Int = 60
    var supplementaryList = arrayListOf<String>()

    /**
     * Stays null until assigned, so readers must handle the missing map.
     */
    var codecValueMap: Map<String, NUGUCallAPIConfig.CodecValue>? = null
    var rtpURLList = arrayListOf<String>()
    var dtls: Boolean = true

    var ncbURL: String = ""
}
