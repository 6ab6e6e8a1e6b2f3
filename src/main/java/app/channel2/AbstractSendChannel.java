/*
 * Base send-queue node that is also a SendBuffer: its offer result is the offerSuccess sentinel,
 * closing is left to subclasses, and by default it gives no undelivered-element handler (null).
 */
package app.channel2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public abstract class AbstractSendChannel<E> extends LockFreeLinkedListNode implements SendBuffer<E> {
    
    @Override
    public Object offerResult() {
        return ChannelSentinels.offerSuccess;
    }
    
    public abstract void closeSend(ClosedElement<?> closedElement);
    
    public Function1<Throwable, Unit> undeliveredHandler(E element) {
        return null;
    }
}
