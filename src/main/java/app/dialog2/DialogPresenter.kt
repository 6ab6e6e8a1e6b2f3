package app.dialog2

import app.asr.AsrAgent

/**
 * Shows a voice request's dialog on [view] and keeps, per request, what its [DialogHandler] works
 * on: the request waiting for the user's answer, an error held back while the [session] is
 * active, and the params an error is shown with. Confirming cancels the request through
 * [requestCanceller]; dismissing shows it again.
 */
class DialogPresenter(
    val view: View,
    val session: Session,
    val requestCanceller: RequestCanceller
) {
    /** The request a dialog is about, by its dialog request id, with the params its error screen takes. */
    class Request(val dialogRequestId: String, val params: Map<String, String> = emptyMap())

    /** One shown dialog's state; each of its callbacks clears [pendingRequest]. */
    class DialogState(val request: Request) {
        /** The request waiting for the user's answer. */
        var pendingRequest: Request? = request

        /** The error that came while the session was active, kept instead of shown. */
        var error: AsrAgent.ErrorType? = null

        /** The params an error is shown with: the request's. */
        var pendingParams: Map<String, String> = request.params
    }

    /** Where the dialog shows. */
    interface View {
        fun show(request: Request, callback: DisconnectReason.DialogCallback)

        fun showError(errorType: AsrAgent.ErrorType, params: Map<String, String>)

        fun dismiss()
    }

    /** The voice session the dialogs belong to. */
    interface Session {
        val isActive: Boolean
    }

    /** Cancels the request [dialogRequestId] for [presenter]. */
    fun interface RequestCanceller {
        fun cancel(presenter: DialogPresenter, dialogRequestId: String)
    }

    /** Shows [request]'s dialog with a fresh state; the user's answer comes back to its [DialogHandler]. */
    fun show(request: Request) {
        view.show(request, DialogHandler(this, DialogState(request)))
    }

    /** Shows [errorType] on the view, with [params]. */
    fun showError(errorType: AsrAgent.ErrorType, params: Map<String, String>) {
        view.showError(errorType, params)
    }
}
