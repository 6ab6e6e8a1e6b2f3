package util

import com.skt.nugu.sdk.core.interfaces.message.Header

/** Reads from a directive's header what the call side's requests take: its dialog request id. */
object HeaderConverter {
    fun convert(header: Header): String = header.dialogRequestId
}
