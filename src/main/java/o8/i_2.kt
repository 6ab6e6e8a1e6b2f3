package o8

/** The shrunk name of one of the service's subscription error handlers: ThrowableReporterRef. */
object i_2 {
    @JvmField
    val c: (Throwable) -> Unit = app.controller.ThrowableReporterRef
}
