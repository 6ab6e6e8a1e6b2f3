package m9

/** The shrunk name of one of the service's subscription error handlers: WarnLogFunctionF. */
object f {
    @JvmField
    val c: (Throwable) -> Unit = app.lanledex.callbacks.WarnLogFunctionF
}
