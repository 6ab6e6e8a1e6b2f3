/*
 * Turns service callbacks into SystemEvent values on a PublishSubject: a revocation becomes
 * SystemRevoke and an error becomes SystemException, each logged at info level before it is
 * published.
 */
package app.events2

import app.auth.AuthRevocationReason
import app.auth.ServiceErrorType
import app.auth.ServiceEventListener
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

class SystemEventSubject : StateSubject<SystemEvent>(), ServiceEventListener {
    override fun createSubject(): Subject<SystemEvent> {
        return PublishSubject.create<SystemEvent>()
    }

    /**
     * A session end is neither logged nor published.
     */
    override fun onSessionEnded() {
    }

    override fun onAuthRevoked(reason: AuthRevocationReason) {
        Timber.i("[onRevoke] reason: $reason")

        subject.onNext(SystemEvent.SystemRevoke(reason))
    }

    override fun onError(code: ServiceErrorType, description: String?) {
        Timber.i("[onException] code: $code, description: $description")

        subject.onNext(SystemEvent.SystemException(code, description))
    }
}
