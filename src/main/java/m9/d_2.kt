package m9

import app.lanledex.callbacks.StateFilter

/** The shrunk name of the service's filter that lets an alarm sync through only when it is needed. */
object d_2 {
    @JvmField
    val g = StateFilter.SYNC_ENABLED
}
