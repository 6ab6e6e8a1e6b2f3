package event

import session.SessionClient

/** Hands each session event on to [emitter]. */
class EmitterEventListener(private val emitter: io.reactivex.rxjava3.core.ObservableEmitter<Any?>) : SessionClient.EventListener {
    override fun onEvent(event: Any) {
        emitter.onNext(event)
    }
}
