/*
 * Holds one wiki question with its answer, source link and read flag; every field is nullable and
 * defaults to null.
 */
package com.skt.aidev.habilisclient.common.model.integration

data class ResponseWiki(
    val answer: String? = null,
    val question: String? = null,
    val questionDatetime: String? = null,
    val readYesno: String? = null,
    val userWikiSearchHistoryId: String? = null,
    val wikipediaLinkUrl: String? = null,
    val wikipediaSource: String? = null,
    val wikipediaSourceName: String? = null
)
