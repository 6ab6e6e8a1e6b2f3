/*
 * Holds nullable string and integer fields that all default to null when absent.
 */
package com.skt.aidev.habilisclient.common.model.customer

data class ResponseInquire (
    val fileDownloadUrl : String? = null,
    val fileName : String? = null,
    val inquireContent : String? = null,
    val inquireCreateDatetime : String? = null,
    val inquireReplyContent : String? = null,
    val inquireReplyCreateDatetime : String? = null,
    val inquireReplyYesno : String? = null,
    val inquireSequenceNumber : Int? = null,
)
