package m9

/** The shrunk name of one of the service's subscription error handlers: WarnLogFunctionC. */
object i_2 {
    @JvmField
    val c: (Throwable) -> Unit = app.lanledex.callbacks.WarnLogFunctionC
}
