/*
 * Tells every stream listener of the owner registry the new volume value each time it runs.
 */
package app.audio3

import app.player.ListenerRegistry

internal class ListenerDispatchRunnable(val owner: ListenerRegistry, val value: Int) : Runnable {
    override fun run() {
        owner.streamListeners.forEach { listener ->
            listener.onVolumeChanged(value)
        }
    }
}
