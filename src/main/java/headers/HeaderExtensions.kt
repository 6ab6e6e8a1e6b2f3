package headers

import com.skt.nugu.sdk.core.interfaces.message.Header

/** The dialog request this directive answers, or null. */
fun Header.referrerDialogRequestId(): String? = referrerDialogRequestId
