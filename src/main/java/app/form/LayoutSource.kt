package app.form

import com.skt.nugu.sdk.core.interfaces.message.Header

/** What an event that answers a directive takes from the directive's header. */
object LayoutSource {
    /** The SDK container's second log sink, set when it is built; null logs nothing. */
    @Volatile
    var logger: log.Logger? = null

    /** The referrer dialog request id of an event that answers the directive of [header]. */
    fun referenceHeader(header: Header): String = header.dialogRequestId
}
