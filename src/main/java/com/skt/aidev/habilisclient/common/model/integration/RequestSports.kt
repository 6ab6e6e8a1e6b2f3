/*
 * Immutable request pairing a sports type code with a supported team code, each carried in its
 * enum's value string.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestSports(
    val sportsTypeCode: SportsTypeCode,
    val supportTeamCode: SupportTeamCode,
) {
    enum class SportsTypeCode(val value: String) {
        SPO_TYP_KBO("SPO_TYP_KBO"),
    }

    /**
     * Team constants use short names while value adds a KBO_TEAM_ prefix, so DS maps to
     * KBO_TEAM_DS.
     */
    enum class SupportTeamCode(val value: String) {
        DS("KBO_TEAM_DS"),
        SS("KBO_TEAM_SS"),
        NC("KBO_TEAM_NC"),
        NX("KBO_TEAM_NX"),
        SK("KBO_TEAM_SK"),
        HW("KBO_TEAM_HW"),
        KI("KBO_TEAM_KI"),
        LT("KBO_TEAM_LT"),
        LG("KBO_TEAM_LG"),
        KT("KBO_TEAM_KT"),
    }
}
