/*
 * Marker node for a closed channel that acts both as a queued send element and as a send buffer.
 * Its value and its offer result are the node itself rather than a sentinel. Both tryResume
 * variants finish any pending prepare operation and report RESUME_TOKEN, and both complete calls
 * do nothing, so resuming against this marker succeeds every time without side effects.
 */
package app.channel2;

import kotlin.jvm.JvmField;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.CancellableContinuationImplKt;
import kotlinx.coroutines.DebugStringsKt;

/**
 * Queue element that marks a closed channel; {@link #cause} holds the close cause.
 */
public final class ClosedElement<E> extends SendElementBase implements SendBuffer<E> {
    @JvmField
	public final Throwable cause;
	
	public ClosedElement(final Throwable cause) {
		this.cause = cause;
	}
    
    @Override
    public Object getValue() {
        return this;
    }

    @Override
    public void completeResume() {
        // no operation
    }

    @Override
    public Symbol tryResume(final LockFreeLinkedListNode.PrepareOp otherOp) {
        // A null otherOp skips finishPrepare; either way the result is RESUME_TOKEN.
        if (otherOp != null) otherOp.finishPrepare();
        return CancellableContinuationImplKt.RESUME_TOKEN;
    }

    @Override
    public void completeResumeSend(E element) {
        // no operation
    }

    @Override
    public Symbol tryResumeSend(E element, final LockFreeLinkedListNode.PrepareOp otherOp) {
        // Ignores the element: a closed marker accepts the resume without storing anything.
        if (otherOp != null) otherOp.finishPrepare();
        return CancellableContinuationImplKt.RESUME_TOKEN;
    }
    
    @Override
	public Object offerResult() {
		return this;
	}

    @Override
    public String toString() {
        // Gives text like Closed@1a2b[null] when the channel closed without a cause.
        return "Closed@" + DebugStringsKt.getHexAddress(this) + '[' + cause + ']';
    }
}
