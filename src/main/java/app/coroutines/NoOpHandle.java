/*
 * Shared handle with nothing to release, usable wherever a DisposeHandle or ChildHandle is
 * required.
 */
package app.coroutines;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;

public final class NoOpHandle implements DisposeHandle, ChildHandle {
    public static final NoOpHandle INSTANCE = new NoOpHandle();

    public void dispose() {
    }

    /**
     * Returns false, so this handle never takes over a child's cancellation.
     */
    public boolean childCancelled(Throwable cause) {
        return false;
    }

    /**
     * Belongs to no parent job.
     */
    public Job getParent() {
        return null;
    }

    public String toString() {
        return "NonDisposableHandle";
    }
}
