/*
 * Groups voice sentences under one category, along with its title, content text and service
 * images.
 */
package com.skt.aidev.habilisclient.common.model.customer

import androidx.annotation.Keep

@Keep
data class VoiceSentenceCategory (
    val serviceImageList : Array<ServiceImage>?=null,
    val voiceSentenceCategoryContent: String?=null,
    val voiceSentenceCategoryId: String?=null,
    val voiceSentenceCategoryTitle: String?=null,
    val voiceSentenceList: Array<VoiceSentence>?=null
    )
