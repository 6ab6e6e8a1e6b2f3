package m9

/** The shrunk name of one of the service's subscription error handlers: ErrorLogFunctionI. */
object t {
    @JvmField
    val c: (Throwable) -> Unit = app.lanledex.callbacks.ErrorLogFunctionI
}
