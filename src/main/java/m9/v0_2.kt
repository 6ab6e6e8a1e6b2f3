package m9

/** The shrunk name of one of the service's subscription error handlers: ErrorLogFunctionA. */
object v0_2 {
    @JvmField
    val c: (Throwable) -> Unit = app.lanledex.callbacks.ErrorLogFunctionA
}
