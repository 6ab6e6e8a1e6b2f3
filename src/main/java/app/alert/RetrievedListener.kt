/*
 * Turns position reports from the channel manager into a PREPARED state on the owning player,
 * setting playerState and emitting on playerStateSubject. Reports whose id equals the owner's
 * lastPosition are dropped, because that id is marked as waiting to stop.
 */
package app.alert

import app.logging.Logger
import app.net.ChannelManager
import app.net.SourceId

class RetrievedListener// #######################################################################################
// ## ChannelManager.PositionListener
// #######################################################################################
(owner : NuguAlertPlayer) : ChannelManager.PositionListener {
    val owner : NuguAlertPlayer

    init {
        this.owner = owner
    }

    override fun onPosition(id : SourceId, position : Long)
    {
        if (this.owner.lastPosition == id) {
            Logger.instance.debug("NuguAlertPlayer", "[onRetrieved] this id is waiting to stop (" + id + ")", null);
            return;
        }

        Logger.instance.info("NuguAlertPlayer", "[onRetrieved] " + id + " " + position, null);

        // A position of 0 leaves the state unchanged; a position of 1 moves it to PREPARED.
        if (position != null && position > 0L) {
            this.owner.playerState = AlertState.PREPARED
            this.owner.playerStateSubject.onNext(AlertState.PREPARED)
        }
    }
}
