/*
 * Pairs an optional array of SportsTeam entries with an optional sports type code.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseSportsTeam (
    val sportsTeamList: Array<SportsTeam>? = null,
    val sportsTypeCode: String? = null
)
