/*
 * Clears a presenter's pending selection token when the dialog that selection started closes or
 * fails.
 */
package dux

import display.DisplayInterface.ElementSelectedCallback
import display.DisplayInterface.ErrorType
import logging.Logger

class DialogCallback(
    private val presenter: TemplatePresenter
) : ElementSelectedCallback {

    override fun onDialogClosed(dialogRequestId: String) {
        // Removing the entry lets TemplatePresenter.onElementSelected send the same token again,
        // because it skips tokens still held in the map.
        presenter.getTokenMap().remove(dialogRequestId)
    }

    override fun onDialogError(dialogRequestId: String, errorType: ErrorType) {
        Logger.error("[elementSelectedCallback.onError] dialogRequestId: $dialogRequestId, errorType: $errorType")
        presenter.getTokenMap().remove(dialogRequestId)
    }

}
