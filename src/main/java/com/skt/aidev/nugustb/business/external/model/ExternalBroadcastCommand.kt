package com.skt.aidev.nugustb.business.external.model

enum class ExternalBroadcastCommand(val command: String) {
    /**
     * RCU 에서 브로드 캐스팅 요청 할때 사용
     */
    REQUEST_NLU("request_nlu"),

    /**
     * STB LED 제어
     */
    SEND_STATE("send_state"),

    /**
     * STB 에서 activity 실행 할때 사용하는 커맨드
     */
    START_ACTIVITY("start_activity"),

    /**
     * STB 에서 마이크 제어할때 사용하는 커맨드
     */
    MIC_CONTROL("mic_control"),

    /**
     * StB에서 PTT 화이트리스트 체크를 위해 사용하는 커맨드
     */
    WHITELIST("whitelist");

    companion object {
        /**
         * Any unrecognised string, including an empty one, maps to REQUEST_NLU. Because of this, a
         * result of REQUEST_NLU does not prove the input was "request_nlu".
         */
        fun from(command: String): ExternalBroadcastCommand {
            return when(command) {
                REQUEST_NLU.command -> REQUEST_NLU
                SEND_STATE.command -> SEND_STATE
                START_ACTIVITY.command -> START_ACTIVITY
                WHITELIST.command -> WHITELIST
                MIC_CONTROL.command -> MIC_CONTROL
                else -> REQUEST_NLU
            }
        }
    }
}
