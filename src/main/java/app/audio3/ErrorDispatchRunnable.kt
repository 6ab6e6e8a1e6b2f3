/*
 * Passes one error's code, subcode and message to every audio listener held by the owner registry.
 */
package app.audio3

import app.player.ListenerRegistry

internal class ErrorDispatchRunnable(
    val owner: ListenerRegistry,
    val code: Int,
    val subCode: Int,
    val error: String
) : Runnable {
    override fun run() {
        for (l in owner.audioListeners) {
            l.onError(code, subCode, error)
        }
    }
}
