/*
 * Holds one byte chunk of a parent message's attachment, ordered by seq, with isEnd marking the
 * last chunk.
 */
package com.skt.nugu.agent.alert.scheduler.database

import androidx.annotation.Keep

@Keep
class AttachmentEntity(val content: ByteArray, val isEnd: Boolean, val parentMessageId: String, val seq: Int) {

    var id: Long = 0

    override fun toString(): String {
        // Prints only the byte count, never the raw content.
        return "(size= ${content.size} isEnd=$isEnd messageId=$parentMessageId seq=$seq)"
    }
}
