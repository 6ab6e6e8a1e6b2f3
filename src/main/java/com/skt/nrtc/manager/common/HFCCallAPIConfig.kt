/*
 * Holds HFC call settings, combining the timeouts inherited from ICallAPIConfig with its own
 * fields, which start from DefaultCallConfig values or empty lists. The companion constants are
 * the JSON key names for these settings, so renaming one changes which key matches.
 */
package com.skt.nrtc.manager.common

class HFCCallAPIConfig : ICallAPIConfig() {

    companion object {
        const val jsonKey_eventTime = "eventTime"
        const val jsonKey_sproxyDomain = "sproxyDomain"
        const val jsonKey_sproxyToken = "sproxyToken"
        const val jsonKey_supplementary = "supplementary"

        const val jsonKey_initConfig = "initConfig"
        const val jsonKey_pushTTL = "pushTTL"
        const val jsonKey_voiceCodec = "voiceCodec"
        const val jsonKey_videoCodec = "videoCodec"

        const val jsonKey_networkPolicy = "networkPolicy"

        /**
         * These two keys begin with capitals (VideoQoS, VoiceQoS), unlike the other keys, and
         * matching is case-sensitive.
         */
        const val jsonKey_videoQos = "VideoQoS"

        const val jsonKey_voiceQos = "VoiceQoS"

        const val jsonKey_userID = "userID"

        const val jsonKey_dtls = "dtls"

        const val jsonKey_pTime = "ptime"
        const val jsonKey_jbmPreset = "jbmPreset"
        const val jsonKey_timeoutFirst = "timeoutFirst"
        const val jsonKey_timeoutSecond = "timeoutSecond"
        const val jsonKey_message = "message"
    }

    /**
     * These copy the DefaultCallConfig values at construction, so later edits to one instance do
     * not affect others.
     */
    var voiceQosPTime = DefaultCallConfig.VoiceQoSPTime
    var voiceQosJBMPreset = DefaultCallConfig.VoiceQoSJBMPreset

    var pushTTL = 10000

    /**
     * Each instance gets its own empty mutable list, and because the fields are var, the lists can
     * also be replaced outright.
     */
    var videoCodecList = arrayListOf<String>()
    var voiceCodecList = arrayListOf<String>()

    var supplementaryList = arrayListOf<String>()
    var rtpURLList = arrayListOf<String>()

    var dtls = DefaultCallConfig.DTLS
}
