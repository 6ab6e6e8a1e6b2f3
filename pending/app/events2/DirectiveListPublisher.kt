package app.events2

import com.skt.nugu.sdk.core.interfaces.message.Directive

class DirectiveListPublisher :
    StateSubject<List<Directive>>(),
    ie.c.a_2 {
    /**
     * The list is forwarded unchanged, and an empty list is still emitted.
     */
    override fun t(directives: List<Directive>) {
        subject.e(directives)
    }

    override fun createSubject(): vh.f<List<Directive>> = vh.c()
}
