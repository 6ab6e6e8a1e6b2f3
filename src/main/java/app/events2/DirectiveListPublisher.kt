/*
 * Forwards each directive list from the ie.c.a_2 callback t unchanged as one emission on a
 * PublishSubject.
 */
package app.events2

import com.skt.nugu.sdk.core.interfaces.message.Directive
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.PublishSubject

class DirectiveListPublisher :
    StateSubject<List<Directive>>(),
    ie.c.a_2 {
    override fun t(directives: List<Directive>) {
        subject.onNext(directives)
    }

    override fun createSubject(): Subject<List<Directive>> = PublishSubject.create()
}
