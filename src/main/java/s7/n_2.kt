package s7

/** The shrunk name of one of the service's subscription error handlers: ThrowableWarner. */
object n_2 {
    @JvmField
    val c: (Throwable) -> Unit = app.device2.ThrowableWarner
}
