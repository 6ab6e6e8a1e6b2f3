/*
 * Holds a nullable banned-word array, bannedYesno string and reason.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class ResponseGetBannedWords(
    val bannedWordList: Array<String>?=null,
    val bannedYesno: String?=null,
    val reason: String?=null,
)
