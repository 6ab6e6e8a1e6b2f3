/*
 * Contract for taking sent elements: an offer result, plus a two-step resume of a send (try, then
 * complete).
 */
package app.channel2;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.Symbol;

public interface SendBuffer<E> {
    Object offerResult();
    
    Symbol tryResumeSend(final E element, final LockFreeLinkedListNode.PrepareOp otherOp);
    
    void completeResumeSend(final E element);
}
