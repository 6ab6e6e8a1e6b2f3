package headers

import com.skt.nugu.sdk.core.interfaces.message.Header

/** The dialog request this directive answers (the SDK's header leaves its nullness open). */
fun Header.referrerDialogRequestId() = referrerDialogRequestId
