package m8

/** The shrunk name of the service's filter that passes anonymous and authorized users. */
object j_2 {
    @JvmField
    val h = app.logging3.EventFilter.AUTHORIZED_USER
}
