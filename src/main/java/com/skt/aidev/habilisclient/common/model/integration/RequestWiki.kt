/*
 * All four string fields are nullable and default to null, so any may be omitted.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class RequestWiki(
    val answer: String? = null,
    val question: String? = null,
    val wikipediaLinkUrl: String? = null,
    val wikipediaSource: String? = null
)
