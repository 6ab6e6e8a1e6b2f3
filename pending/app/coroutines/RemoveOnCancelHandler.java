package app.coroutines;

import kotlin.Unit;

public final class RemoveOnCancelHandler extends CancelErrorHandler {

    public final ci.g_2 node;

    public RemoveOnCancelHandler(ci.g_2 node) {
        this.node = node;
    }

    /**
     * The cause is ignored, and every call invokes n() on the node.
     */
    public void handle(Throwable cause) {
        this.node.n();
    }

    public Unit invoke(Throwable cause) {
        handle(cause);
        return Unit.INSTANCE;
    }

    public String toString() {
        return "RemoveOnCancel[" + this.node + ']';
    }
}
