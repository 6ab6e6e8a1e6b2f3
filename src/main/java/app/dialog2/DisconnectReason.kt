package app.dialog2

import app.asr.AsrAgent

/** How a voice request's dialog ends, as [DialogHandler] hears it. */
interface DisconnectReason {
    /** The user confirmed (the request is cancelled), dismissed the dialog, or recognition failed. */
    interface DialogCallback {
        fun onConfirm()

        fun onDismiss()

        fun onError(errorType: AsrAgent.ErrorType)
    }
}
