package app.alert

import app.net.ChannelManager
import app.net.MediaErrorType
import app.net.SourceId

/**
 * Maps the same callbacks as AlertPlayerListener, but onto secondaryState. It never touches
 * lastPosition, and pause and resume leave the state unchanged.
 */
class StateListener(owner : NuguAlertPlayer) : ChannelManager.StateListener {
    val owner : NuguAlertPlayer

    init {
        this.owner = owner
    }

    override fun onStarted(id : SourceId)  {
        this.owner.secondaryState = FinishType.FINISHED
        this.owner.secondaryStateSubject.e(FinishType.FINISHED)
    }

    override fun onStopped(id : SourceId) {
        this.owner.secondaryState = FinishType.IDLE
        this.owner.secondaryStateSubject.e(FinishType.IDLE)
    }

    override fun onPaused(id : SourceId) {

    }

    override fun onResumed(id : SourceId) {

    }

    override fun onFinished(id : SourceId)  {
        this.owner.secondaryState = FinishType.STARTED
        this.owner.secondaryStateSubject.e(FinishType.STARTED)
    }

    override fun onError(id : SourceId, type : MediaErrorType, error : String) {
        this.owner.secondaryState = FinishType.ERROR
        this.owner.secondaryStateSubject.e(FinishType.ERROR)
    }
}
