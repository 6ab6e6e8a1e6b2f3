package m9

/** The shrunk name of the service's web UI version handler. */
object o {
    @JvmField
    val c = app.lanledex.callbacks.WebUiVersionHandler
}
