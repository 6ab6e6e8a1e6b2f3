/*
 * Carries a Play's identifiers, names, alias list, URL and access token, all nullable.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class Play(
    val accessToken: String? = null,
    val alias: Array<String>? = null,
    val id: String? = null,
    val invocationName: String? = null,
    val name: String? = null,
    val publisherId: String? = null,
    val url: String? = null
)
