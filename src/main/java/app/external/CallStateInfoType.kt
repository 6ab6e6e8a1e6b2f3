package app.external

/** Filters on the call manager's call-id stream. */
object CallStateInfoType {
    /** Passes only while a call id is held. */
    @JvmField
    val MAPPER = app.lanledex.callbacks.StateFilter.VALUE_PRESENT
}
