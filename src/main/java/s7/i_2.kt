package s7

/** The shrunk name of one of the service's subscription error handlers: ThrowableLogger. */
object i_2 {
    @JvmField
    val c: (Throwable) -> Unit = app.device2.ThrowableLogger
}
