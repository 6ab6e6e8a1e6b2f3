/*
 * Bridges the SDK MessageObserver callbacks into one PublishSubject stream of pairs. Subscribers
 * receive directive batches and attachments in the order the callbacks run.
 */
package app.events2

import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import com.skt.nugu.sdk.core.interfaces.message.MessageObserver
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.PublishSubject

class MessageEventPublisher :
    StateSubject<Pair<List<DirectiveMessage>?, AttachmentMessage?>>(),
    MessageObserver {
    override fun receiveDirectives(directives: List<DirectiveMessage>) {
        // Both kinds share one stream, and exactly one side of the pair is non-null: directives
        // arrive as (list, null), attachments as (null, attachment).
        subject.onNext(directives to null)
    }

    override fun receiveAttachment(attachment: AttachmentMessage) {
        subject.onNext(null to attachment)
    }

    override fun createSubject(): Subject<Pair<List<DirectiveMessage>?, AttachmentMessage?>> = PublishSubject.create()

}
