// Stand-in for the assistant SDK's display interface types (the SDK is not served by any registry): what a
// screen hands the display agent when the user selects an element of a template, to hear how that
// element's dialog ended.
package display

/** The display agent's side that the screens call. */
interface DisplayInterface {
    /** Hears how the dialog that an element selection opened ended. */
    interface ElementSelectedCallback {
        /** The dialog of [dialogRequestId] closed. */
        fun onDialogClosed(dialogRequestId: String)

        /** The dialog of [dialogRequestId] failed with [errorType]. */
        fun onDialogError(dialogRequestId: String, errorType: ErrorType)
    }

    /** Why an element selection's dialog failed. */
    enum class ErrorType {
        REQUEST_FAIL,
        RESPONSE_TIMEOUT
    }
}
