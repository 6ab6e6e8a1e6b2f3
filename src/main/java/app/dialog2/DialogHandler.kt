/*
 * Handles a dialog's confirm, dismiss and error outcomes by clearing the pending request in the
 * shared DialogState, then cancelling the request, showing it again, or reporting the error
 * through the presenter.
 */
package app.dialog2

import app.asr.AsrAgent

class DialogHandler(
    val presenter: DialogPresenter,
    val state: DialogPresenter.DialogState
) : DisconnectReason.DialogCallback {

    override fun onConfirm(){
        val dialogRequestId = state.request.dialogRequestId
        presenter.requestCanceller.cancel(presenter, dialogRequestId)
        state.pendingRequest = null
    }

    override fun onDismiss() {
        state.pendingRequest = null
        presenter.show(state.request)
    }

    override fun onError(errorType: AsrAgent.ErrorType) {
        state.pendingRequest = null

        // With an active session, the error is stored in state and the view dismissed; otherwise
        // it is shown at once with the pending params.
        if(presenter.session.isActive) {
            state.error=errorType
            presenter.view.dismiss()
        } else {
            presenter.showError(errorType, state.pendingParams)
        }
    }
}
