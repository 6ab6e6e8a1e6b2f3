/*
 * Given true, enables wake-up on the session's client; given false, resets the gateway retry count
 * to zero instead.
 */
package app.device.session

internal class ConnectStateHandler(private val sessionController: SessionController) :
    (Boolean) -> Unit {
    override fun invoke(isNeedConnect: Boolean) {
        if (isNeedConnect) {
            sessionController.clientManager.setWakeupEnabled(true)
        } else {
            sessionController.restoreRetryCount()
        }
    }
}
