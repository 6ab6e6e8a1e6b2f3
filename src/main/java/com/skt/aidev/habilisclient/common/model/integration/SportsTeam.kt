/*
 * Holds a sports team's code, full name and name, each nullable with a null default.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class SportsTeam(
    val sportsTeamCode: String? = null,
    val sportsTeamFullName: String? = null,
    val sportsTeamName: String? = null
)
