package m9

/** The shrunk name of one of the service's subscription error handlers: ErrorLogFunctionF. */
object n0 {
    @JvmField
    val c: (Throwable) -> Unit = app.lanledex.callbacks.ErrorLogFunctionF
}
