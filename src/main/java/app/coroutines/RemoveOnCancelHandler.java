/*
 * Cancel handler that unlinks a node from its lock-free list when invoked.
 */
package app.coroutines;

import kotlin.Unit;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class RemoveOnCancelHandler extends CancelErrorHandler {

    public final LockFreeLinkedListNode node;

    public RemoveOnCancelHandler(LockFreeLinkedListNode node) {
        this.node = node;
    }

    /**
     * The cause is ignored, and every call removes the node.
     */
    public void handle(Throwable cause) {
        this.node.remove();
    }

    public Unit invoke(Throwable cause) {
        handle(cause);
        return Unit.INSTANCE;
    }

    /**
     * Prints the node wrapped in RemoveOnCancel[...].
     */
    public String toString() {
        return "RemoveOnCancel[" + this.node + ']';
    }
}
