package com.skt.aidev.habilisclient.common.model.integration

/**
 * reqBody 앱연동 계정동기화 요청 RPC모델
 *
 */
data class RequestAppSync(

    /**
     * 음악CP유형
     *
     * 멜론 : MELON, 벅스 : BUGS, FLO : FLO, ASMR : ASMR, 셀프사운드미디어 : SELF_SOUND
     */
    val musicCpType: MusicCpType? = null,

    /**
     * 상태
     *
     * 로그인 : N, 회원가입 : Y, 로그아웃 : O
     */
    val status: String? = null,
) {

    /**
     * 음악CP유형
     *
     */
    enum class MusicCpType(val value: String) {

        /** 멜론 */
        MELON("MELON"),

        /** 벅스 */
        BUGS("BUGS"),

        /** FLO */
        FLO("FLO"),

        /** ASMR */
        ASMR("ASMR"),

        /** 셀프사운드미디어 */
        SELF_SOUND("SELF_SOUND")
    }
}
