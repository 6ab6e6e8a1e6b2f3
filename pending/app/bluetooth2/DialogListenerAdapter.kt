package app.bluetooth2

import dialog.ActiveCall
import io.reactivex.rxjava3.core.CompletableEmitter

/**
 * Completes [waitForDialogFinished] once the dialog has finished, been aborted or been cancelled.
 */
internal class DialogListenerAdapter(
    private val waitForDialogFinished: CompletableEmitter
) : ActiveCall.DialogStateCallback {

    /**
     * Starting a dialog must not complete the emitter; only a terminal event does.
     */
    override fun onDialogStarted(dialogRequestId: String) {
        // intentionally no-op
    }

    override fun onDialogFinished(dialogRequestId: String) {
        // Finish, abort and cancel each complete the emitter, so whichever comes first wins. After
        // completion or disposal, isDisposed is true and later calls are skipped.
        if (!waitForDialogFinished.isDisposed) {
            waitForDialogFinished.onComplete()
        }
    }

    override fun onDialogAborted(dialogRequestId: String) {
        if (!waitForDialogFinished.isDisposed) {
            waitForDialogFinished.onComplete()
        }
    }

    override fun onDialogCancelled(dialogRequestId: String) {
        if (!waitForDialogFinished.isDisposed) {
            waitForDialogFinished.onComplete()
        }
    }
}
