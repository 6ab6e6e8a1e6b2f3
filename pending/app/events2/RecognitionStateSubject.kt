package app.events2

import app.asr.AsrAgent

/*
 * Subject that tracks the recognition state
 */
class RecognitionStateSubject : StateSubject<AsrAgent.ActiveState>(),
                                  AsrAgent.AsrStateObserver, ScheduledEvent {
    override fun createSubject(): vh.f<AsrAgent.ActiveState> = vh.a.b0<AsrAgent.ActiveState>()

    override fun publishState(state: AsrAgent.ActiveState) = subject.e(state)

    /**
     * A null trigger or the Listening state enables this; every other ASR state disables it.
     */
    override val isEnabled get() = (trigger == null || trigger is AsrAgent.ActiveState.AsrStateListening)
    override val trigger get() = (subject as vh.a<AsrAgent.ActiveState>).d0()
}
