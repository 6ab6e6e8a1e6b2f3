/*
 * Disables wake-up on the session's client for any pair it receives, whatever its contents.
 */
package app.device.session

internal class ConnectCloseHandler(private val sessionController: SessionController) :
    (Pair<*, *>) -> Unit {
    override fun invoke(it: Pair<*, *>) {
        sessionController.clientManager.setWakeupEnabled(false)
    }
}
