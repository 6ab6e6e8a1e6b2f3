/*
 * Publishes the outcome of each sent message as a (request, status) pair on a PublishSubject.
 */
package app.events2

import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import com.skt.nugu.sdk.core.interfaces.message.MessageSender
import com.skt.nugu.sdk.core.interfaces.message.Status
import io.reactivex.rxjava3.subjects.Subject
import io.reactivex.rxjava3.subjects.PublishSubject

/*
 * Subject that tracks the sending of messages
 */
class SendMessageSubject : StateSubject<Pair<MessageRequest, Status>>(),
                             MessageSender.OnSendMessageListener {
    override fun createSubject(): Subject<Pair<MessageRequest, Status>> {
        return PublishSubject.create<Pair<MessageRequest, Status>>()
    }

    /**
     * Nothing is published before sending; only the post-send callback with its status reaches
     * subscribers.
     */
    override fun onPreSendMessage(request: MessageRequest) {
    }

    override fun onPostSendMessage(messageRequest: MessageRequest, status: Status) {
       subject.onNext(messageRequest to status)
    }
}
