/*
 * Turns the bd.m_2.d_2 dialog request callbacks into DialogRequestEvent values on the shared
 * subject, one event per call, emitted synchronously. Because the subject is a PublishSubject,
 * subscribers see only events emitted after they subscribe.
 */
package app.events2

import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.PublishSubject

class DialogRequestPublisher :
    StateSubject<DialogRequestEvent>(),
    bd.m_2.d_2 {
    override fun a(dialogRequestId: String) {
        subject.onNext(DialogRequestEvent.Started(dialogRequestId))
    }

    override fun g(dialogRequestId: String) {
        subject.onNext(DialogRequestEvent.Stopped(dialogRequestId))
    }

    override fun I(dialogRequestId: String) {
        subject.onNext(DialogRequestEvent.Cancelled(dialogRequestId))
    }

    /**
     * Failed takes the error first, so the arguments are swapped relative to this callback.
     */
    override fun F(dialogRequestId: String, type: bd.m_2.b_2) {
        subject.onNext(DialogRequestEvent.Failed(type, dialogRequestId))
    }

    override fun createSubject(): Subject<DialogRequestEvent> = PublishSubject.create()

}
