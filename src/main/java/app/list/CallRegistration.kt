package app.list

import app.call2.CallState
import app.call2.NuguCallSession

/** The session's registration state as the white list reads it. */
val NuguCallSession.registration: CallState
    get() = getRegistration()
