package app.bluetooth2

import dialog.ActiveCall
import io.reactivex.rxjava3.core.CompletableEmitter

/**
 * Completes [waitForDialogFinished] once the dialog has finished, failed or been stopped.
 */
internal class DialogListenerAdapter(
    private val waitForDialogFinished: CompletableEmitter
) : ActiveCall.DialogStateCallback {

    /**
     * Starting a dialog must not complete the emitter; only a terminal event does.
     */
    override fun onStart(dialogRequestId: String) {
        // intentionally no-op
    }

    override fun onFinish(dialogRequestId: String) {
        // Finish, error and stop each complete the emitter, so whichever comes first wins. After
        // completion or disposal, isDisposed is true and later calls are skipped.
        if (!waitForDialogFinished.isDisposed) {
            waitForDialogFinished.onComplete()
        }
    }

    override fun onError(dialogRequestId: String) {
        if (!waitForDialogFinished.isDisposed) {
            waitForDialogFinished.onComplete()
        }
    }

    override fun onStop(dialogRequestId: String) {
        if (!waitForDialogFinished.isDisposed) {
            waitForDialogFinished.onComplete()
        }
    }
}
