package o7

/** The shrunk name of one of the service's subscription error handlers: ThrowableLogger. */
object h_2 {
    @JvmField
    val c: (Throwable) -> Unit = app.beep.ThrowableLogger
}
