package s7

/** The shrunk name of one of the service's subscription error handlers: ThrowableNotifier. */
object q_2 {
    @JvmField
    val c: (Throwable) -> Unit = app.device2.ThrowableNotifier
}
