package s7

/** The shrunk name of one of the service's subscription error handlers: ThrowableHandler. */
object m_2 {
    @JvmField
    val c: (Throwable) -> Unit = app.device2.ThrowableHandler
}
