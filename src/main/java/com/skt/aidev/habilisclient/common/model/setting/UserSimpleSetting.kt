/*
 * Holds a user's quick settings as one immutable value. Every property is nullable and defaults to
 * null, so an instance can be built with only some settings filled in, and the nested enums limit
 * the choice-type properties to fixed string codes.
 */
package com.skt.aidev.habilisclient.common.model.setting

/**
 * 사용자 간편 설정 정보
 */
data class UserSimpleSetting(
    /** 상세 주소 */
    val detailAddress: String? = null,
    val emergencyNotificationYesno: EmergencyNotificationYesno? = null,
    /** 금융 은행명 */
    val financeBankName: String? = null,
    val fortuneCalendarTypeCode: FortuneCalendarTypeCode? = null,
    val fortuneUserBirthday: String? = null,
    val fortuneUserGenderType: FortuneUserGenderType? = null,
    /** 선호 극장 */
    val preferredTheater: String? = null,
    val pushReceiveYesno: PushReceiveYesno? = null,
    /** 도로명 주소 */
    val roadAddress: String? = null,
    /** 응원할 야구팀 이름 */
    val supportBaseballTeamFullName: String? = null
) {
    /**
     * Each constant's value repeats its own name, so reading value gives the same string as name.
     */
    enum class EmergencyNotificationYesno(val value: String) {
        Y("Y"),
        N("N");
    }

    enum class FortuneCalendarTypeCode(val value: String) {
        SLR_CLD("SLR_CLD"),
        LNR_CLD("LNR_CLD");
    }

    enum class FortuneUserBirthday(val value: String) {
        M("M"),
        W("W");
    }

    /**
     * Holds the choices for the fortuneUserGenderType property.
     */
    enum class FortuneUserGenderType(val value: String) {
        M("M"),
        W("W");
    }

    enum class PushReceiveYesno(val value: String) {
        Y("Y"),
        N("N");
    }
}
