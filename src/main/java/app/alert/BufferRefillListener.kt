/*
 * Treats a channel release as a buffer refill. An id equal to lastPosition is only logged; any
 * other id marks the player PREPARED and publishes that state.
 */
package app.alert

import app.logging.Logger
import app.net.ChannelManager
import app.net.SourceId

class BufferRefillListener(val owner: NuguAlertPlayer): ChannelManager.ChannelObserver {
    override fun onAcquired(id: SourceId) = Unit

    override fun onReleased(id: SourceId) {
        if (id == owner.lastPosition) {
            Logger.instance.log("NuguAlertPlayer", "[onBufferRefilled] this id is waiting to stop ($id)", null)
        } else {
            Logger.instance.log("NuguAlertPlayer", "[onBufferRefilled] $id", null)
            // The field is set before publishing, so subscribers reading playerState see PREPARED.
            owner.playerState = AlertState.PREPARED
            owner.playerStateSubject.onNext(AlertState.PREPARED)
        }
    }
}
