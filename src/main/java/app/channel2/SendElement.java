/*
 * Queued node for a suspended send that pairs the element with the sender's continuation. Resuming
 * takes two steps: tryResume asks the continuation to resume with Unit and, on success, finishes
 * any prepare operation and returns RESUME_TOKEN. completeResume then passes that token to the
 * continuation.
 */
package app.channel2;

import kotlin.Unit;
import kotlin.jvm.JvmField;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.CancellableContinuationImplKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.DebugStringsKt;

public class SendElement<E> extends SendElementBase {
    @JvmField
    public final CancellableContinuation<Unit> continuation;
    
    public final E element;
    
    public SendElement(final E element, final CancellableContinuation<? super Unit> continuation) {
        this.element = element;
        // The wildcard continuation is cast unchecked to CancellableContinuation<Unit> so it can
        // be resumed with Unit.INSTANCE.
        this.continuation = (CancellableContinuation<Unit>) continuation;
    }
    
    @Override
    public E getValue() {
        return element;
    }
    
    @Override
    public void completeResume() {
        continuation.completeResume(CancellableContinuationImplKt.RESUME_TOKEN);
    }
    
    /**
     * Returns null when the continuation's tryResume gives null, and otherwise returns the fixed
     * CancellableContinuationImplKt.RESUME_TOKEN value.
     */
    @Override
    public Symbol tryResume(final LockFreeLinkedListNode.PrepareOp otherOp) {
        // Passes the prepare op's descriptor when there is one; a null token means the
        // continuation will not take this resume (for example it was already resumed or
        // cancelled), so nothing is prepared.
        final Object token = continuation.tryResume(Unit.INSTANCE, otherOp != null ? otherOp.desc : null);
        if (token == null) return null;
        if (otherOp != null) otherOp.finishPrepare();
        return CancellableContinuationImplKt.RESUME_TOKEN;
    }
    
    @Override
    public String toString() {
        // Gives text like SendElement@1a2b(42), using the runtime subclass name.
        return getClass().getSimpleName() + '@' + DebugStringsKt.getHexAddress(this) + '(' + element + ')';
    }
}
