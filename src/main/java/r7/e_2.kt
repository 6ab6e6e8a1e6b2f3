package r7

import app.lanledex.callbacks.StateFilter

/** The shrunk name of the service's filter that lets a setting through only when it holds a value. */
object e_2 {
    @JvmField
    val p = StateFilter.VALUE_PRESENT
}
