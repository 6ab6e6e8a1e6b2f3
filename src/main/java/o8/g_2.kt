package o8

/** The shrunk name of one of the service's subscription error handlers: ThrowableReporterRefThree. */
object g_2 {
    @JvmField
    val c: (Throwable) -> Unit = app.controller.ThrowableReporterRefThree
}
