package com.skt.aidev.nugustb.business.device.model

/**
 * Rcu client 로 부터 받은 speak mode 값
 */
enum class RcuTalkType(val talkType: String) {
    /**
     * Touch to talk
     */
    TTT("ttt"),
    /**
     * Press to talk
     */
    PTT("ptt"),
    /**
     * Real time talk
     */
    RTT("rtt");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "PTT", an empty string or an unknown value all
         * fall back to TTT.
         */
        fun from(talkType: String): RcuTalkType {
            return when(talkType) {
                PTT.talkType -> PTT
                RTT.talkType -> RTT
                else -> TTT
            }
        }
    }
}
