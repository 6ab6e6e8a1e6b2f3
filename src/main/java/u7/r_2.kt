package u7

/** The shrunk name of the other-app request handler's subscription error handler. */
object r_2 {
    @JvmField
    val c: (Throwable) -> Unit = app.dispatch.ErrorLogger
}
