/*
 * Mirrors playback events from the channel manager onto the owning player. Finish, stop, start and
 * error each set the owner's playerState and push the same state to playerStateSubject, while
 * pause and resume only log. Finish, stop and error also set lastPosition to SourceId(0), which
 * RetrievedListener compares against to drop position reports.
 */
package app.alert

import app.logging.Logger
import app.net.ChannelManager
import app.net.MediaErrorType
import app.net.SourceId

class AlertPlayerListener(owner : NuguAlertPlayer) : ChannelManager.StateListener {
    val owner : NuguAlertPlayer

    init {
        this.owner = owner
    }

    override fun onFinished(id: SourceId)
    {
        Logger.instance.info("NuguAlertPlayer", "[onPlaybackFinished]", null)
        // The field is written before onNext, so a subscriber reacting synchronously reads the
        // state that was just emitted.
        this.owner.playerState = AlertState.FINISHED
        this.owner.playerStateSubject.onNext(AlertState.FINISHED)
        this.owner.lastPosition = SourceId(0)
    }

    override fun onStopped(id: SourceId)
    {
        Logger.instance.debug("NuguAlertPlayer", "[onPlaybackStopped]", null)
        this.owner.playerState = AlertState.IDLE
        this.owner.playerStateSubject.onNext(AlertState.IDLE)
        this.owner.lastPosition = SourceId(0)
    }

    override fun onPaused(id: SourceId)
    {
        Logger.instance.info("NuguAlertPlayer", "[onPlaybackResumed]", null)
    }

    override fun onResumed(id: SourceId)
    {
        Logger.instance.info("NuguAlertPlayer", "[onPlaybackPaused]", null)
    }

    override fun onStarted(id: SourceId)
    {
        Logger.instance.info("NuguAlertPlayer", "[onPlaybackStarted]", null)
        // Start leaves lastPosition as it was, unlike the finishing, stopping and error paths.
        this.owner.playerState = AlertState.STARTED
        this.owner.playerStateSubject.onNext(AlertState.STARTED)
    }

    override fun onError(id: SourceId, type: MediaErrorType, error : String)
    {
        Logger.instance.error("NuguAlertPlayer", "[onPlaybackError]", null);
        this.owner.playerState = AlertState.ERROR
        this.owner.playerStateSubject.onNext(AlertState.ERROR)
        this.owner.lastPosition = SourceId(0)
    }
}
