package o8

/** The shrunk name of one of the service's subscription error handlers: ThrowableReporterRefTwo. */
object e_2 {
    @JvmField
    val c: (Throwable) -> Unit = app.controller.ThrowableReporterRefTwo
}
