/*
 * Forwards transport connection changes: each callback logs the change, stores the status in
 * connectionStatus and then publishes the status paired with its error reason.
 */
package app.events2

import transport.TransportError
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

class ConnectionStatusSubject : StateSubject<Pair<TransportError.ConnectionStatus, TransportError.TransportErrorType>>(),
                                  TransportError {
    /**
     * Starts as DISCONNECTED and is set before publishing, so code inside a subscriber already
     * sees the new status, and late subscribers, who get no replay, can read it here.
     */
    var connectionStatus: TransportError.ConnectionStatus = TransportError.ConnectionStatus.DISCONNECTED

    override fun createSubject(): Subject<Pair<TransportError.ConnectionStatus, TransportError.TransportErrorType>> {
        return PublishSubject.create<Pair<TransportError.ConnectionStatus, TransportError.TransportErrorType>>()
    }

    override fun onConnectionStatusChanged(
        status: TransportError.ConnectionStatus,
        reason: TransportError.TransportErrorType
    ) {
        Timber.i("onConnectionStatusChanged to $status because $reason")
        connectionStatus = status

        subject.onNext( connectionStatus to reason)
    }
}
