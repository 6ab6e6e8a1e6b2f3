package m9

/** The shrunk name of one of the service's subscription error handlers: WarnLogFunctionB. */
object r_2 {
    @JvmField
    val c: (Throwable) -> Unit = app.lanledex.callbacks.WarnLogFunctionB
}
