/*
 * Tracks the owning player's secondary playback state. Finish, stop, start and error set
 * secondaryState and emit the same value on secondaryStateSubject, while pause and resume change
 * nothing. Unlike AlertPlayerListener, it neither logs nor touches lastPosition.
 */
package app.alert

import app.net.ChannelManager
import app.net.MediaErrorType
import app.net.SourceId

class StateListener(owner : NuguAlertPlayer) : ChannelManager.StateListener {
    val owner : NuguAlertPlayer

    init {
        this.owner = owner
    }

    override fun onFinished(id : SourceId)  {
        this.owner.secondaryState = AlertState.FINISHED
        this.owner.secondaryStateSubject.onNext(AlertState.FINISHED)
    }

    override fun onStopped(id : SourceId) {
        this.owner.secondaryState = AlertState.IDLE
        this.owner.secondaryStateSubject.onNext(AlertState.IDLE)
    }

    /**
     * Pause and resume leave secondaryState as it was, so it stays STARTED through a pause.
     */
    override fun onPaused(id : SourceId) {

    }

    override fun onResumed(id : SourceId) {

    }

    override fun onStarted(id : SourceId)  {
        this.owner.secondaryState = AlertState.STARTED
        this.owner.secondaryStateSubject.onNext(AlertState.STARTED)
    }

    override fun onError(id : SourceId, type : MediaErrorType, error : String) {
        this.owner.secondaryState = AlertState.ERROR
        this.owner.secondaryStateSubject.onNext(AlertState.ERROR)
    }
}
