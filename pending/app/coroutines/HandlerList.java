package app.coroutines;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.internal.LockFreeLinkedListHead;

public final class HandlerList extends LockFreeLinkedListHead implements Incomplete {
    public String toString() {
        return super.toString();
    }

    public HandlerList getList() {
        return this;
    }

    /**
     * Always reports active, and getList() returns the list itself.
     */
    public boolean isActive() {
        return true;
    }
}
