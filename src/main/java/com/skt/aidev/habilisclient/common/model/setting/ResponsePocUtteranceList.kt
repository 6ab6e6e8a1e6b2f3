/*
 * Holds a creation time, a POC device group and an utterance array, each defaulting to null.
 */
package com.skt.aidev.habilisclient.common.model.setting

data class
ResponsePocUtteranceList(
    val createdDateTime: String? = null,
    val poc: ResponseUtteranceDeviceGroup? = null,
    val utterances: Array<ResponseUtterance>? = null
)
