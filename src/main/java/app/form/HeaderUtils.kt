package app.form

import com.skt.nugu.sdk.core.interfaces.message.Header

/** Reads values out of a directive's header for the payloads that carry them. */
object HeaderUtils {
    /** The dialog request the directive answers; null when the header names none. */
    @JvmStatic
    fun getReferrerDialogRequestId(header: Header): String? = header.referrerDialogRequestId
}
