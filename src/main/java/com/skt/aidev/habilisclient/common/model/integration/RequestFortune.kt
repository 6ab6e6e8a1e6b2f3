package com.skt.aidev.habilisclient.common.model.integration

/**
 * 오늘의 운세 지수 Request data class
 *
 * @property calendarTypeCode 생년월일 달력 타입 코드
 * @property userBirthday 사용자 생년월일
 * @property userGenderType 사용자 성별 타입
 */
data class RequestFortune(
    val calendarTypeCode: CalendarTypeCode,
    val userBirthday: String,
    val userGenderType: UserGenderType
) {
    /**
     * 생년월일 달력 타입 enum class
     */
    enum class CalendarTypeCode(val value: String) {
        /**
         * Each value string repeats its constant name; renaming a constant leaves its value string
         * unchanged unless edited too.
         */
        SLR_CLD("SLR_CLD"),
        LNR_CLD("LNR_CLD"),
        LPM_CLD("LPM_CLD")
    }

    /**
     * 성별 enum class
     */
    enum class UserGenderType(val value: String) {
        M("M"),
        W("W")
    }
}
