package m9

/** The shrunk name of one of the service's subscription error handlers: ErrorTraceFunction. */
object v {
    @JvmField
    val c: (Throwable) -> Unit = app.lanledex.callbacks.ErrorTraceFunction
}
