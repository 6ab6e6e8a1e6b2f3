/*
 * Adapts the ie.g_2.a_2 directive-processing callbacks into DirectiveEvent values, each emitted
 * once on a PublishSubject. Observers that subscribe late miss earlier events.
 */
package app.events2

import com.skt.nugu.sdk.core.interfaces.message.Directive
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.PublishSubject

class DirectiveEventPublisher :
    StateSubject<DirectiveEvent>(),
    ie.g_2.a_2 {

    override fun c(directive: Directive) {
        subject.onNext(DirectiveEvent.Received(directive))
    }

    override fun B(directive: Directive, description: String) {
        subject.onNext(DirectiveEvent.Rejected(directive, description))
    }

    /**
     * z emits Handled and q emits Ignored; only these bodies show which outcome each callback maps
     * to.
     */
    override fun z(directive: Directive) {
        subject.onNext(DirectiveEvent.Handled(directive))
    }

    override fun q(directive: Directive) {
        subject.onNext(DirectiveEvent.Ignored(directive))
    }

    override fun createSubject(): Subject<DirectiveEvent> = PublishSubject.create()

}
