/*
 * Holds a sports type code plus one supported team's code and names, all optional.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseSports (
    val sportsTypeCode: String? = null,
    val supportTeamCode: String? = null,
    val supportTeamFullName: String? = null,
    val supportTeamName: String? = null
)
