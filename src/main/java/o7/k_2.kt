package o7

/** The shrunk name of one of the service's subscription error handlers: ThrowableLogFunction. */
object k_2 {
    @JvmField
    val c: (Throwable) -> Unit = app.beep.ThrowableLogFunction
}
