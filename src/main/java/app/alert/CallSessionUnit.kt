package app.alert

/** The log of the end of a wait on a running initialization, as the initialize step names it. */
val CallSessionUnit = InitLogAction.WAITING_END
